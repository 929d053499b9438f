/*
 * Callback for wrapped ffmpeg jobs: output path, failure reason, or percentage progress.
 */
package com.galsavan.videomark.ffmpeg;

/**
 * 命令执行结果
 */
public interface FunctionResultListener {
    void onSuccess(String path);

    void onFail(String reason);

    void onProgressUpdated(int progress, String progressMsg);
}
