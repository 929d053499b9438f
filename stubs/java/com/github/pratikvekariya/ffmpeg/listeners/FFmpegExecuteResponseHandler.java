// Stand-in for the FFmpeg Android wrapper (com.github.pratikvekariya.ffmpeg): the callbacks of one
// command, all delivered on the main thread.
package com.github.pratikvekariya.ffmpeg.listeners;

public interface FFmpegExecuteResponseHandler {

    void onStart();

    /** One line of ffmpeg's output (stderr and stdout together), e.g. a "frame=... time=..." line. */
    void onProgress(String message);

    /** The command exited with 0; message is its whole output. */
    void onSuccess(String message);

    /** The command exited otherwise; message is its whole output. */
    void onFailure(String message);

    /** After onSuccess or onFailure. */
    void onFinish();
}
