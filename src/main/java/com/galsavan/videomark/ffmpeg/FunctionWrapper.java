/*
 * Wraps FFmpegCmdManager's speed, reverse and GIF operations with input checks, output-directory
 * creation, and translation of raw ffmpeg callbacks into FunctionResultListener calls. Each method
 * validates the source, makes sure the destination's parent directory exists, computes an expected
 * output duration, and starts the job. Progress lines are parsed into a time that becomes a
 * percentage of that duration. A null listener is accepted everywhere. When the manager refuses to
 * start a job, the listener receives a single "ffmpeg err" failure.
 */
package com.galsavan.videomark.ffmpeg;

import android.content.Context;
import android.text.TextUtils;

import com.galsavan.videomark.utils.FileUtils;
import com.galsavan.videomark.utils.Utils;
import com.github.pratikvekariya.ffmpeg.listeners.FFmpegExecuteResponseHandler;

import java.io.File;

public class FunctionWrapper {
    /**
     * 视频倍速
     *
     * @param context
     * @param video      输入视频路径
     * @param dest       输出视频路径
     * @param speed      倍数
     * @param keepOriAudio 是否保留原始音频
     * @param listener
     */
    public static void speed(final Context context,final String video, final String dest, final float speed, final boolean keepOriAudio, final FunctionResultListener listener) {
        if (TextUtils.isEmpty(video) || !(new File(video).exists())) {
            String err = "文件不存在:" + video;
            if (listener != null) {
                listener.onFail(err);
            }
            return;
        }
        // Same 0.25–4 range that changeSpeed expects; out-of-range speeds are rejected before
        // ffmpeg is involved.
        if (speed < 0.25f || speed > 4f) {
            String err = "err speed:" + speed;
            if (listener != null) {
                listener.onFail(err);
            }
            return;
        }

        File destFile = new File(dest);
        File destDir = destFile.getParentFile();
        // Created ahead of time so ffmpeg has a directory to write the output file into.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Output length in the units of getMediaDuration: a 10000 source at speed 2 gives 5000, so
        // a progress time of 2500 reports 50.
        final long duration = Math.round(Utils.getMediaDuration(video) / speed);
        boolean ret = FFmpegCmdManager.getInstance().changeSpeed(context, video, dest, speed, keepOriAudio, new FFmpegExecuteResponseHandler() {

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(dest);
                }
            }

            @Override
            public void onProgress(String s) {
                if (listener == null) {
                    return;
                }
                long progressTime = Utils.getProgressTime(s);
                // Non-positive times are skipped, so no update is sent for them.
                if (progressTime <= 0){
                    return;
                }
                int progress = Math.round(progressTime * 100f / duration);
                // Capped at 99, so the listener sees completion only through onSuccess, even if
                // rounding or a slightly longer output would reach 100 or more.
                if (progress >= 100){
                    progress = 99;
                }
                listener.onProgressUpdated(progress, "正在转码中，已处理视频长度：" + Utils.stringForTime(progressTime));
            }

            @Override
            public void onFailure(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        // ret is false when the state check failed or another command was running; in that case
        // the handler above was not handed to a started job.
        if (listener != null && !ret){
            listener.onFail("ffmpeg err");
        }
    }

    /**
     * 视频倒放
     *
     * @param context
     * @param video        输入视频路径
     * @param dest         输出视频路径
     * @param keepOriAudio 是否保留原始音频
     * @param listener
     */
    public static void reverseVideo(final Context context, final String video, final String dest, final boolean keepOriAudio, final FunctionResultListener listener) {
        if (TextUtils.isEmpty(video) || !(new File(video).exists())) {
            String err = "file not exists:" + video;
            if (listener != null) {
                listener.onFail(err);
            }
            return;
        }
        File destFile = new File(dest);
        File destDir = destFile.getParentFile();
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Reversal keeps the length, so the source duration is the full scale.
        final long duration = Utils.getMediaDuration(video);
        boolean ret = FFmpegCmdManager.getInstance().reverseVideo(context, video, dest, keepOriAudio, new FFmpegExecuteResponseHandler() {

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(dest);
                }
            }

            @Override
            public void onProgress(String s) {
                if (listener == null) {
                    return;
                }
                long progressTime = Utils.getProgressTime(s);
                if (progressTime <= 0){
                    return;
                }
                // Times beyond the known length are dropped instead of being shown as over 100%.
                if (progressTime > duration) {
                    return;
                }
                int progress = Math.round(progressTime * 100f / duration);
                if (progress >= 100){
                    progress = 99;
                }
                listener.onProgressUpdated(progress, "正在转码中，已处理视频长度：" + Utils.stringForTime(progressTime));
            }

            @Override
            public void onFailure(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        if (listener != null && !ret){
            listener.onFail("ffmpeg err");
        }
    }

    /**
     * Rejects an empty source or dest, or a missing source, with one generic "params err".
     * beginChip and timeChip go unchanged to toGIF, where they become the -ss and -t values in
     * seconds.
     */
    public static void videoToGif(final Context context, final String source, final String dest, final long beginChip, final long timeChip, final FunctionResultListener listener) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest) || !(new File(source).exists())) {
            if (listener != null) {
                listener.onFail("params err");
            }
            return;
        }
        File destFile = new File(dest);
        File destDir = destFile.getParentFile();
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Only the source goes through handleSpaceFilePath; dest is passed as given.
        String scrPath = FileUtils.handleSpaceFilePath(source);
        // The clip's length in ms: the GIF pass reports times from the clip's start.
        final long duration = timeChip * 1000;
        boolean ret = FFmpegCmdManager.getInstance().toGIF(context, scrPath, dest, beginChip, timeChip, new FFmpegExecuteResponseHandler() {

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(dest);
                }
            }

            @Override
            public void onProgress(String s) {
                if (listener == null) {
                    return;
                }
                long progressTime = Utils.getProgressTime(s);
                if (progressTime <= 0){
                    return;
                }
                // For example, timeChip 5 gives 5000: a progress time of 2500 reports 50, and 6000
                // is dropped here.
                if (progressTime > duration) {
                    return;
                }
                // Measured against the clip's length, and reported by the second GIF pass only.
                int progress = Math.round(progressTime * 100f / duration);
                if (progress >= 100){
                    progress = 99;
                }
                listener.onProgressUpdated(progress, "正在转码中，已处理视频长度：" + Utils.stringForTime(progressTime));
            }

            @Override
            public void onFailure(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        if (listener != null && !ret){
            listener.onFail("ffmpeg err");
        }
    }

    /**
     * Goes through getInstance, so if no manager exists yet, one is created and its constructor
     * starts a binary load.
     */
    public static void cancelFFmpeg(){
        FFmpegCmdManager.getInstance().cancelFFmpeg();
    }
}
