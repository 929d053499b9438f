/*
 * A static pass-through: the given WXPay does the whole payment and reports to callback.
 */
package com.galsavan.videomark.wxpay;

import android.app.Activity;

import com.galsavan.videomark.wxpay.base.IPayCallback;

/**
 * 支付入口。
 */
public class EasyPay {

    public static void pay(WXPay payWay, Activity activity, WXPayInfo payInfo, IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}
