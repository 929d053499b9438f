// Stand-in for the PhotoEdit library (cn.jarlen.photoedit): the texture resize of the colour brush.
package cn.jarlen.photoedit.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class FileUtils {

    /**
     * 拉伸到 newWidth x newHeight，alpha 为不透明度百分比（超过 100 按 100）
     */
    public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth, int newHeight, int alpha) {
        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.min(100, alpha) * 255 / 100);
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, newWidth, newHeight), paint);
        return result;
    }
}
