/*
 * Holds the WeChat open platform app identifier as a shared constant.
 */
package com.galsavan.videomark.pay;

public class PayConstants {
    /**
     * 微信开放平台申请到的app唯一标识
     */
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
}
