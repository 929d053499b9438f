/*
 * Holds display metrics in static fields that init fills from the default display, and converts
 * between dp and pixels. dip2px reads the cached DENSITY, so init must run first. px2dip and
 * getScreenSize query the given context directly instead. Free external storage is checked
 * separately through StatFs.
 */
package com.galsavan.videomark.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public final class DeviceUtil {
    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT come from getRealMetrics, which covers the full display, so
     * they can be larger than the sizes getScreenSize returns.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float DENSITY;
    public static float DENSITY_SCALE;
    public static int DENSITY_DPI;

    static public void init(Context context) {
        // A null context leaves every field at its previous value, which is zero if init never
        // ran.
        if (context == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        DENSITY = metrics.density;
        DENSITY_SCALE = metrics.scaledDensity;
        DENSITY_DPI = metrics.densityDpi;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, so 28 px. If init has not run, DENSITY is 0 and every input gives 0.
        return (int) (dp * DENSITY + 0.5f);
    }

    public static boolean isStorageEnough(Context context, long fileSize) {
        try {
            File storageDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(storageDir.toString());
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getAvailableBlocksLong();
            // Available bytes are the free blocks usable by the app times the block size. Any
            // exception during the query reports the storage as not enough.
            long availableSize = blockCount * blockSize;
            return availableSize >= fileSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int px2dip(Context context , float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        int[] mScreenSize = new int[2];
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics describes the app's usable window area, which may exclude system bars, unlike
        // the getRealMetrics call in init.
        display.getMetrics(metrics);
        mScreenSize[0] = metrics.widthPixels;
        mScreenSize[1] = metrics.heightPixels;
        return mScreenSize;
    }
}
