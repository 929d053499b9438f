/*
 * Each payment gets a new Pay bound to the calling activity. A listener maps Pay's three outcomes
 * onto IPayCallback, and then the WeChat payment starts with the WXPayInfo wrapped in
 * PaymentParams.
 */
package com.galsavan.videomark.wxpay;

import android.app.Activity;

import com.galsavan.videomark.pay.Pay;
import com.galsavan.videomark.pay.PaymentError;
import com.galsavan.videomark.pay.PaymentParams;
import com.galsavan.videomark.wxpay.base.IPayCallback;

/**
 * 微信支付方式：订单交给 Pay.weixinPay，Pay.PayListener 的结果转给 IPayCallback。
 * failed 的 errorCode 是 PaymentErrorType 的序号，errorStr 是它的名字。
 */
public class WXPay {

    private static WXPay instance;

    /**
     * Created lazily; being synchronized, concurrent first calls still share one object.
     */
    public static synchronized WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    public void pay(Activity activity, WXPayInfo payInfo, IPayCallback callback) {
        Pay pay = new Pay(activity);
        // The listener is set before weixinPay starts, so any result that call produces reaches
        // it.
        pay.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                callback.success();
            }

            @Override
            public void onFailure(PaymentError paymentError) {
                callback.failed(paymentError.errorType.ordinal(), paymentError.errorType.name());
            }

            @Override
            public void onCancel(PaymentError paymentError) {
                // The PaymentError is dropped here; callers learn only that the payment was
                // cancelled.
                callback.cancel();
            }
        });
        pay.weixinPay(new PaymentParams(payInfo));
    }
}
