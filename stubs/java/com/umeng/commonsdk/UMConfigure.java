// Stand-in for the Umeng common SDK (com.umeng.commonsdk): analytics is not rebuilt; set-up calls are
// only written to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init channel " + channel + " deviceType " + deviceType);
    }
}
