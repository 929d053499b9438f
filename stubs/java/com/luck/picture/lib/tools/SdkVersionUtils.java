// Stand-in for the PictureSelector library (com.luck.picture.lib 2.x): the Android version check.
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {

    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
