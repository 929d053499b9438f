/*
 * Thin wrappers over android.util.Log at the info and error levels; the one-argument forms use a
 * fixed app tag.
 */
package com.galsavan.videomark.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "VideoMark";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
