// Stand-in for the LightCompressor library (com.abedelazizshe.lightcompressorlibrary): the callbacks
// of one compression, all delivered on the main thread.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {

    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    /** Percent of the source duration done so far, 0 to 100. */
    void onProgress(float percent);

    void onCancelled();
}
