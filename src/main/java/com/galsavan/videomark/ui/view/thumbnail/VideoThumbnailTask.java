/*
 * Carries one thumbnail request across two threads. The worker calls getFrameAtTime to decode and
 * scale into the thumbnail field, then the main thread calls onFrameLoaded to cache and show it,
 * so the calls must come in that order. The view is updated only if its ThumbnailModel tag still
 * names the same path and position, since a recycled view may have been rebound in the meantime.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

public class VideoThumbnailTask {
    private String path;
    private int width;
    private int height;
    // 时间
    public long position;
    private Bitmap thumbnail;

    private ImageView thumbnailView;

    public VideoThumbnailTask(String videoPath, int width, int height, long time, ImageView thumbnailView) {
        path = videoPath;
        this.width = width;
        this.height = height;
        position = time;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Center-crops origin to the target size. It centres the source on the new canvas, then scales
     * about the centre by the larger ratio so the image covers it: for 1920x1080 into 160x160,
     * scaleX 0.083 and scaleY 0.148 give 0.148, a 284x160 image cropped at the sides. Any
     * exception returns null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        int targetWidth = (int) newWidth;
        int targetHeight = (int) newHeight;

        try {
            Bitmap newBM = Bitmap.createBitmap(targetWidth, targetHeight, origin.getConfig());
            Canvas canvas = new Canvas(newBM);
            float bitmapWidth = origin.getWidth();
            float bitmapHeight = origin.getHeight();
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Matrix m = new Matrix();
            m.postTranslate(width / 2.0f - bitmapWidth / 2.0f, height / 2.0f - bitmapHeight / 2.0f);
            float scaleY = newHeight / bitmapHeight;
            float scaleX = newWidth / bitmapWidth;
            if (scaleY > scaleX) {
                scaleX = scaleY;
            }

            m.postScale(scaleX, scaleX, width / 2.0f, height / 2.0f);
            canvas.drawBitmap(origin, m, null);
            return newBM;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    /**
     * True only when this call recycled the bitmap; null or an already recycled bitmap gives
     * false.
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            return bitmap.isRecycled();
        }
        return false;
    }

    public void getFrameAtTime(VideoPreviewCache videoPreviewCache) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            // Converts milliseconds to microseconds. With no frame, or a null result from
            // scaleBitmap, thumbnail stays null.
            Bitmap bitmap = mmr.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return;
            }
            thumbnail = scaleBitmap(bitmap, width, height);
            recycleBitmap(bitmap);
        } finally {
            // Released on every path, so the decoders do not pile up while the strip scrolls.
            try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public void onFrameLoaded(VideoPreviewCache videoCache) {
        // A null thumbnail is still cached, but canGetBitmap rejects it later, so that frame is
        // requested again.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(thumbnailView.getResources(), thumbnail);
        videoCache.addBitmapToCache(path + "/" + position, bitmapDrawable);


        if (thumbnailView != null && thumbnailView.getTag() instanceof ThumbnailModel) {
            ThumbnailModel model = (ThumbnailModel) thumbnailView.getTag();
            if (model.getPosition() == position && TextUtils.equals(path, model.getPath()))
                thumbnailView.setImageDrawable(bitmapDrawable);
        }
    }
}
