/*
 * Callback for a download's outcome: the saved file path, or failure.
 */
package com.galsavan.videomark.down;

public interface DownloadVideoListener {
    void onSuccess(String path);
    void onFailure();
}
