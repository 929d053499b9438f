/*
 * Reads the device brand, model and OS release string from the android.os.Build constants.
 */
package com.galsavan.videomark.utils;

import android.os.Build;

/**
 * 设备信息：品牌、型号、系统版本
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
