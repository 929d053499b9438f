// Stand-in for the PhotoEdit library (cn.jarlen.photoedit): builds the blur and pixel layers of the
// mosaic brush, each the size of the picture.
package cn.jarlen.photoedit.mosaic;

import android.graphics.Bitmap;

public class MosaicUtil {

    public enum MosaicType {
        MOSAIC, ERASER
    }

    /**
     * 缩小后平滑放大，得到模糊层
     */
    public static Bitmap getBlur(Bitmap bitmap) {
        return scaleDownUp(bitmap, 32, true);
    }

    /**
     * 缩小后不平滑放大，得到马赛克方块层
     */
    public static Bitmap getMosaic(Bitmap bitmap) {
        return scaleDownUp(bitmap, 40, false);
    }

    /**
     * cells 为长边缩小后的像素数
     */
    private static Bitmap scaleDownUp(Bitmap bitmap, int cells, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (float) cells / Math.max(width, height);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
        return Bitmap.createScaledBitmap(small, width, height, filter);
    }
}
