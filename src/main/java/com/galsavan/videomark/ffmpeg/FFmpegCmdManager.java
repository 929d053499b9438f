/*
 * Builds ffmpeg argument arrays for GIF export, speed change and reversal, and runs them through
 * one shared FFmpeg instance held by a lazily created singleton. Each conversion method first
 * checks the static load state. That state starts at STATE_OK, because a static int defaults to
 * zero, and moves to LOAD_FAILURE or NOT_SUPPORT when binary loading reports a problem; both the
 * constructor and the static loadBinary write it. Commands are built as one string and split on
 * single spaces, so no path or filter argument may contain a space. Results reach the caller only
 * through the FFmpegExecuteResponseHandler passed in; the boolean return only says whether
 * execution was started.
 */
package com.galsavan.videomark.ffmpeg;

import android.content.Context;
import android.util.Log;

import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.utils.FileUtils;
import com.galsavan.videomark.utils.Utils;
import com.github.pratikvekariya.ffmpeg.FFmpeg;
import com.github.pratikvekariya.ffmpeg.LoadBinaryResponseHandler;
import com.github.pratikvekariya.ffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.pratikvekariya.ffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.pratikvekariya.ffmpeg.listeners.FFmpegExecuteResponseHandler;

/**
 * ffmpeg视频处理流程控制类
 */

public class FFmpegCmdManager {

    /* GIF fps-10 */
    private static final int GIF_FPS_10 = 10;

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * partly constructed instance.
     */
    private static volatile FFmpegCmdManager mFFmpegCmd;

    private FFmpeg mFFmpeg;
    /**
     * Static and shared with the static loadBinary, so it exists before the singleton does; its
     * zero default equals STATE_OK.
     */
    private static int mFFmpegState;
    /* FFmpeg加载资源成功 */
    public static final int STATE_OK = 0;
    /* FFmpeg加载库文件失败 */
    public static final int LOAD_FAILURE = -1;
    /* FFmpeg不支持 */
    public static final int NOT_SUPPORT = -2;


    private FFmpegCmdManager() {
        // Only the failure callback is overridden, so a successful load leaves mFFmpegState
        // unchanged.
        mFFmpeg = FFmpeg.getInstance(InitApp.initApp);
        try {
            mFFmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    mFFmpegState = LOAD_FAILURE;
                }
            });
        }catch (FFmpegNotSupportedException e){
            // After this, each conversion method returns false at its state check until the static
            // loadBinary resets the state.
            mFFmpegState = NOT_SUPPORT;
            e.printStackTrace();
        }
    }

    /**
     * 获取FFmpegCmdManager的对象
     * @return FFmpegCmdManager
     */
    public static FFmpegCmdManager getInstance(){
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (mFFmpegCmd == null){
            synchronized (FFmpegCmdManager.class){
                if (mFFmpegCmd == null){
                    mFFmpegCmd = new FFmpegCmdManager();
                }
            }
        }
        return mFFmpegCmd;
    }

    /**
     * Builds a GIF in two ffmpeg passes. palettegen writes a palette image, then paletteuse
     * applies it to the same clip. The caller's listener is attached only to the second pass.
     * Returns false when the state check fails or another command is still running.
     */
    public boolean toGIF(final Context context, final String videoPath, final String destPath, final long beginChip, final long timeChip, final FFmpegExecuteResponseHandler listener){
        if(!isFFmpegOK()){
            return false;
        }
        // A fixed path in the app directory, so repeated GIF jobs reuse and overwrite the same
        // palette file; -y permits the overwrite.
        final String palettePath = FileUtils.APP_DIR + "/palette.png";
        StringBuilder cmd = new StringBuilder();
        // The same -ss/-t window (in seconds, as ffmpeg reads them) is repeated in the second pass
        // so both passes work on the same frames.
        cmd.append("-v warning").append(" -ss ").append(beginChip).append(" -t ").append(timeChip).append(" -i ").append(videoPath);
        // Scales to 320 px wide with the height following the aspect ratio (-1), at 10 fps;
        // palettegen outputs a palette image rather than video.
        cmd.append(" -r ").append(GIF_FPS_10).append(" -vf fps="+GIF_FPS_10+",scale=320:-1:flags=lanczos,palettegen").append(" -y").append(" ").append(palettePath);
        Log.e("-main-",cmd.toString());
        String[] commands = cmd.toString().split(" ");
        try {
            // This first-pass handler ignores success, failure and progress; only onFinish acts.
            mFFmpeg.execute(commands, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    // Runs in onFinish, so the paletteuse pass starts whether palettegen succeeded
                    // or failed.
                    StringBuilder cmd2 = new StringBuilder();
                    cmd2.append("-v warning").append(" -ss ").append(beginChip).append(" -t ").append(timeChip).append(" -i ").append(videoPath);
                    cmd2.append(" -i ").append(palettePath);
                    // [1:v] is the palette read as the second input, and the scaled clip labelled
                    // [x] is passed through it.
                    cmd2.append(" -r ").append(GIF_FPS_10).append(" -lavfi fps="+GIF_FPS_10+",scale=320:-1:flags=lanczos[x];[x][1:v]paletteuse").append(" -y").append(" ").append(destPath);

                    String[] commands2 = cmd2.toString().split(" ");
                    try {
                        mFFmpeg.execute(commands2, listener, context);
                    }catch (FFmpegCommandAlreadyRunningException e){
                        e.printStackTrace();
                        // toGIF has already returned true by now, so a busy runner at this point
                        // can only be reported through the caller's listener.
                        listener.onFailure(e.getMessage());
                    }
                }
            }, context);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            // Nothing was started, and the caller's listener is never attached.
            return false;
        }
        return true;
    }

    /**
     * 变速
     * @param inputVideo 输入视频文件
     * @param out 输出变速文件
     * @param speedRate 变速，0.25~4
     * @return 是否进入转码流程
     */
    public boolean changeSpeed(Context context, String inputVideo, String out, float speedRate, boolean keepOriAudio, FFmpegExecuteResponseHandler listener){
        if(!isFFmpegOK()){
            return false;
        }

        StringBuilder cmd = new StringBuilder();
        //-y -i /sdcard/input.mp4 -filter_complex "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]" -map "[v]" -map "[a]" /sdcard/output.mp4
        cmd.append("-y").append(" -i ").append(inputVideo);

        // Chains two atempo stages at the range ends so each factor stays between 0.5 and 2.0; for
        // example, speedRate 0.25 gives atempo=0.5,atempo=0.5, and speedRate 3 gives
        // atempo=2.0,atempo=1.5.
        String aTempo = "atempo=" + speedRate;
        if (speedRate < 0.5f) {
            aTempo = "atempo=0.5," + "atempo=" + speedRate / 0.5f;
        } else if (speedRate > 2f) {
            aTempo = "atempo=2.0," + "atempo=" + speedRate / 2f;
        }
        // The audio branch, which refers to [0:a], is taken only when the input actually has an
        // audio track.
        if (Utils.hasAudioTrack(inputVideo) && keepOriAudio) {
            // The setpts factor is the inverse of the rate: speedRate 2 gives 0.5*PTS, halving
            // every video timestamp. Both filter outputs are then mapped explicitly.
            cmd.append(" -filter_complex").append(" [0:v]setpts=").append(1 / speedRate).append("*PTS[v];")
                    .append("[0:a]").append(aTempo).append("[a]").append(" -map [v] -map [a]");
        } else {
            // With no audio track, or with original audio not kept, -an leaves the output without
            // audio.
            cmd.append(" -filter_complex").append(" [0:v]setpts=").append(1 / speedRate).append("*PTS").append(" -an");
        }
        // The output path is appended last, after the encoder preset.
        cmd.append(" -preset superfast ").append(out);
        Log.e("-main-",cmd.toString());
        String[] commands = cmd.toString().split(" ");
        try {
            mFFmpeg.execute(commands, listener, context);
        }catch (FFmpegCommandAlreadyRunningException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 视频倒放
     * @param context
     * @param inputVideo 输入视频文件
     * @param out 输出倒放文件
     * @return 是否进入转码流程
     */
    public boolean reverseVideo(Context context, String inputVideo, String out, boolean keepOriAudio, FFmpegExecuteResponseHandler listener){
        if(!isFFmpegOK()){
            return false;
        }
        StringBuilder cmd = new StringBuilder();
        //    -y -i input.mp4 -filter_complex "[0:v]reverse[v];[0:a]areverse[a]" -map "[v]" -map "[a]" output.mp4
        cmd.append("-y").append(" -i ").append(inputVideo);
        cmd.append(" -filter_complex ");
        // Computed once and used by both branch sets below, so the filter graph and the -map
        // options always agree.
        final boolean hasAudio = Utils.hasAudioTrack(inputVideo);
        if (hasAudio && keepOriAudio) {//音频一起倒放
            cmd.append("[0:v]reverse[v];[0:a]areverse[a]");
        } else { //只倒放视频
            cmd.append("[0:v]reverse[v]");
        }
        if (hasAudio && keepOriAudio) {
            cmd.append(" -map [v] -map [a]");
        } else if (hasAudio) { //保留原音频顺序
            // 0:a takes the input audio directly, bypassing the filter graph.
            cmd.append(" -map [v] -map 0:a");
        } else { //无音频
            cmd.append(" -map [v]");
        }
        cmd.append(" -preset ").append("superfast ").append(out);
        Log.e("-main-",cmd.toString());

        String[] commands = cmd.toString().split(" ");
        try {
            mFFmpeg.execute(commands, listener, context);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 退出正在转码的流程
     * @return 始终为false
     */
    public boolean cancelFFmpeg(){
        // Guarded so that a call with nothing running does nothing.
        if(mFFmpeg.isFFmpegCommandRunning()) {
            mFFmpeg.killRunningProcesses();
        }
        return false;
    }

    /**
     * 判断FFmpeg资源是否加载成功
     * @return 是否加载成功
     */
    private boolean isFFmpegOK(){
        // True while the state is zero, which includes the time before any load has reported.
        return (mFFmpegState == STATE_OK);
    }

    /**
     * Reloads the ffmpeg binary on demand. It first resets the shared state to STATE_OK so an
     * earlier failure does not block a retry, then updates the state before forwarding each
     * outcome to handler. When NOT_SUPPORT is set, handler is not called.
     */
    public static void loadBinary(final LoadBinaryResponseHandler handler){
        mFFmpegState = STATE_OK;
        FFmpeg ffmpeg = FFmpeg.getInstance(InitApp.initApp);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    mFFmpegState = LOAD_FAILURE;
                    handler.onFailure();
                }

                @Override
                public void onSuccess() {
                    mFFmpegState = STATE_OK;
                    handler.onSuccess();
                }
            });
        }catch (FFmpegNotSupportedException e){
            mFFmpegState = NOT_SUPPORT;
            e.printStackTrace();
        }
    }
}
