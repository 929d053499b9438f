/*
 * Extracts evenly spaced frames from one video on a background thread, saves each as a JPEG scaled
 * to extractW wide in a per-video folder, and posts each path with its time to a Handler. run
 * opens one MediaMetadataRetriever for the whole loop. Each frame either reuses an existing file
 * or goes through extractFrame, which decodes it, scales it with scaleImage and writes it with
 * saveImageToSDForEdit. Setting exit from another thread stops the loop between frames, and the
 * retriever is released afterwards.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.galsavan.videomark.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 负责提取视频缩略图
 */
public class ExtractThumbThread extends Thread{
    private long startPosition;
    private long endPosition;
    private String videoPath;
    private int thumbnailsCount;
    private int extractW;
    private int extractH;
    /**
     * Checked before each frame, so a write from another thread stops extraction after the current
     * one; volatile makes that write visible here.
     */
    public volatile boolean exit = false;

    private Handler handler;

    /**
     * The what of each Message sent to handler; its obj is a VideoFrameModel holding the JPEG path
     * and the time in milliseconds.
     */
    public final static int MSG_SAVE_A_THUMB_SUCCESS = 0x00;

    public ExtractThumbThread(int extractW, int extractH, Handler handler, String videoPath, long startPosition, long endPosition, int thumbnailsCount) {
        this.videoPath = videoPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
        this.extractW = extractW;
        this.extractH = extractH;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        File videoFile = new File(videoPath);
        // A missing video ends the thread before any folder is made or any message is sent.
        if (!videoFile.exists()) {
            return;
        }

        File appDir = new File(FileUtils.APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File thumbnailDir = new File(FileUtils.THUMBNAIL_DIR);
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }

        // Each video gets its own folder, named after the file name without its extension and a
        // hash of its full path, so videos with the same base name in other folders get their own.
        File videoThumbDir = new File(FileUtils.THUMBNAIL_DIR + FileUtils.getFileNameNoEx(videoFile.getName())
                + "_" + Integer.toHexString(videoFile.getAbsolutePath().hashCode()) + "/");
        if(!videoThumbDir.exists()) {
            videoThumbDir.mkdirs();
        }

        String dirPath = videoThumbDir.getAbsolutePath() + "/";

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If the source cannot be opened, the retriever is released and no frames are
            // reported.
            retriever.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
            try { retriever.release(); } catch (IOException e1) { e1.printStackTrace(); }
            return;
        }

        long rangeBetween = endPosition - startPosition;
        // The range is split into thumbnailsCount - 1 gaps so the first frame sits on
        // startPosition: 0 to 10000 ms with 6 thumbnails gives perPoint 2000 and times 0, 2000,
        // 4000, 6000 and 8000.
        long perPoint = rangeBetween / (thumbnailsCount - 1);

        // 提取缩略图
        for (int i = 0; i < thumbnailsCount && !exit; i++) {
            // 先取时间
            long timeStamp = i * perPoint + startPosition;
            // In that example perPoint 2000 exceeds 1000, so the last frame is taken at 10000 -
            // 800 = 9200 ms; with gaps of 1000 ms or less it uses endPosition itself.
            if (i == thumbnailsCount - 1) {
                // 最后一张图，间隔较大时提前800ms提取
                if (perPoint > 1000) {
                    timeStamp = endPosition - 800;
                } else {
                    timeStamp = endPosition;
                }
            }
            // Size and time go in the name, e.g. 160-90-2000.jpg, so a later run with the same
            // settings finds the file and skips decoding.
            String fileName = extractW + "-" + extractH + "-" + timeStamp + ".jpg";
            File thumbnail = new File(dirPath + fileName);

            // 如果文件已经存在，则无需重复保存
            if (!thumbnail.exists()) {
                extractFrame(retriever, timeStamp, dirPath, fileName);
            }
            // Reported whether the file was reused, newly written or not produced, since
            // extractFrame's result is ignored.
            sendAPic(dirPath + fileName, timeStamp);
        }
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Returns false when no usable frame is decoded. getFrameAtTime takes microseconds, hence time
     * * 1000, and OPTION_CLOSEST_SYNC picks the nearest sync frame, so the image may come from
     * slightly before or after time.
     */
    private boolean extractFrame(MediaMetadataRetriever retriever, long time, String dirPath, String fileName) {
        // 1.获取视频帧-- 图片
        Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }

        // 2.将bitmap存储到本地
        bitmap = scaleImage(bitmap);
        saveImageToSDForEdit(bitmap, dirPath, fileName);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return true;
    }

    private String saveImageToSDForEdit(Bitmap bitmap, String dirPath, String fileName) {

        if (bitmap == null) {
            return "";
        }


        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File cachePicFile = new File(dir, fileName);

        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(cachePicFile)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // JPEG at quality 80. If compression or writing fails, the error is only printed
                // and the path is still returned, but the partial file is deleted so that a later
                // run extracts the frame again.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            out.flush();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        if (!saved) {
            cachePicFile.delete();
        }

        return cachePicFile.getAbsolutePath();
    }

    /**
     * Scales both axes by extractW / width, so the height keeps the aspect ratio and extractH only
     * affects the file name: a 1920x1080 frame with extractW 160 becomes 160x90. The source bitmap
     * is recycled once the copy exists.
     */
    private Bitmap scaleImage(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap == null) {
            return null;
        }

        // 图片原宽高
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        if (src_w <= 0 || src_h <= 0) {
            return null;
        }

        if (src_w > 0 && src_h > 0) {
            float scale = 0.0f;
            if (src_w > 0) {
                // 根据图片的宽与要展示的item的宽度进行等比缩放
                scale = (float) extractW / src_w;
            }

            if (scale > 0.0f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                result = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

        return result;
    }

    /**
     * 将缩略图信息传回主线程
     */
    private void sendAPic(String path, long time) {
        // Without a handler, frames are still saved but never reported; otherwise the handler's
        // thread receives each one.
        if (handler == null) {
            return;
        }
        VideoFrameModel frame = new VideoFrameModel();
        frame.path = path;
        frame.time = time;

        Message message = handler.obtainMessage(MSG_SAVE_A_THUMB_SUCCESS);
        message.obj = frame;
        handler.sendMessage(message);
    }
}
