// Stand-in for the PhotoEdit library (cn.jarlen.photoedit): the mosaic canvas. It shows the picture
// fitted to the view; a finger stroke copies the chosen layer (blur, pixel or texture) onto the picture
// along the stroke, the eraser stroke takes painted parts off again, and getMosaicBitmap() gives the
// result at the picture's own size.
package cn.jarlen.photoedit.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawMosaicView extends View {
    private Bitmap background;
    /** 已涂抹的部分，透明处露出原图 */
    private Bitmap cover;
    private Canvas coverCanvas;
    private Bitmap mosaicLayer;
    private MosaicUtil.MosaicType mosaicType = MosaicUtil.MosaicType.MOSAIC;
    private int brushWidth = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    /** 图片坐标到视图坐标 */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private float scale = 1f;

    public DrawMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 要打码的图片文件
     */
    public void setMosaicBackgroundResource(String path) {
        background = BitmapFactory.decodeFile(path);
        cover = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        updateMatrix();
        invalidate();
    }

    /**
     * 之后的涂抹使用的图层（与图片同尺寸）
     */
    public void setMosaicResource(Bitmap bitmap) {
        mosaicLayer = bitmap;
    }

    /**
     * 画笔宽度，单位 dp
     */
    public void setMosaicBrushWidth(int width) {
        brushWidth = width;
    }

    public void setMosaicType(MosaicUtil.MosaicType type) {
        mosaicType = type;
    }

    /**
     * 原图加上涂抹部分，图片原尺寸
     */
    public Bitmap getMosaicBitmap() {
        if (background == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(cover, 0, 0, null);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        if (background == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - background.getWidth() * scale) / 2,
                (getHeight() - background.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            canvas.drawBitmap(background, matrix, bitmapPaint);
            canvas.drawBitmap(cover, matrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (background == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(point[0], point[1]);
                path.lineTo(point[0], point[1] + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            default:
                return true;
        }
        drawStroke();
        invalidate();
        return true;
    }

    /**
     * 把当前笔画画到 cover：涂抹用图层像素替换，橡皮擦清除
     */
    private void drawStroke() {
        paint.setStrokeWidth(brushWidth * getResources().getDisplayMetrics().density / scale);
        if (mosaicType == MosaicUtil.MosaicType.ERASER) {
            paint.setShader(null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (mosaicLayer != null) {
            paint.setShader(new BitmapShader(mosaicLayer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            return;
        }
        coverCanvas.drawPath(path, paint);
    }
}
