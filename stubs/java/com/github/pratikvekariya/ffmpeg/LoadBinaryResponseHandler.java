// Stand-in for the FFmpeg Android wrapper (com.github.pratikvekariya.ffmpeg): the result of
// loadBinary, delivered on the main thread. Both callbacks do nothing unless overridden.
package com.github.pratikvekariya.ffmpeg;

public class LoadBinaryResponseHandler {

    /** ffmpeg answered. */
    public void onSuccess() {
    }

    /** ffmpeg started but did not answer properly. */
    public void onFailure() {
    }
}
