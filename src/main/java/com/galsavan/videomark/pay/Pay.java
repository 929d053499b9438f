/*
 * Starts a WeChat app payment and reports its outcome to a PayListener. initWXAPI must run first
 * to build the shared static IWXAPI. weixinPay then checks the SDK, the installed app and the
 * parameters, registers this object on the default EventBus and sends a PayReq. The result comes
 * back as a WXPayEvent posted on EventBus. onEvent handles it on the main thread, unregisters, and
 * maps the response code to onSuccess, onCancel or onFailure.
 */
package com.galsavan.videomark.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.bean.WXPayParams;
import com.galsavan.videomark.pay.wechat.WXPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay {
    private Activity activity;
    /**
     * Shared by every Pay instance. It stays null until initWXAPI runs, and weixinPay fails at
     * once while it is null.
     */
    private static IWXAPI wxapi;
    private PayListener payListener;


    public Pay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 使用前需初始化此方法
     *
     * @param context
     * @param appId
     */
    public static void initWXAPI(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new RuntimeException("context not null, appId not null!");
        }
        wxapi = WXAPIFactory.createWXAPI(context, appId);
        wxapi.registerApp(appId);
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public PayListener getPayListener() {
        return this.payListener;
    }

    /**
     * 微信支付
     *
     * @param paymentParams
     */
    public void weixinPay(PaymentParams paymentParams) {
        if (wxapi == null) {
            if (payListener != null) {
                payListener.onFailure(new PaymentError(PaymentError.PaymentErrorType.FAILURE));
            }
            return;
        }
        // When the WeChat app is missing, a toast is shown through the application context before
        // the failure is reported.
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(InitApp.AppContext, "未安装微信", Toast.LENGTH_SHORT).show();
            if (payListener != null) {
                payListener.onFailure(new PaymentError(PaymentError.PaymentErrorType.FAILURE));
            }
            return;
        }
        if (paymentParams == null) {
            if (payListener != null) {
                payListener.onFailure(new PaymentError(PaymentError.PaymentErrorType.MISS_PARAMS));
            }
            return;
        }
        // The isRegistered guard lets weixinPay be called again without a second EventBus
        // registration. onEvent removes the registration when a response arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        PayReq req = new PayReq();
        WXPayParams wx = paymentParams.wxPayParams;
        // All seven fields must be non-empty. Any null or empty one ends the call with MISS_PARAMS
        // before a request is sent.
        if (wx == null || TextUtils.isEmpty(wx.appid) || TextUtils.isEmpty(wx.partnerid) ||
                TextUtils.isEmpty(wx.prepayid) || TextUtils.isEmpty(wx._package) || TextUtils.isEmpty(wx.noncestr) ||
                TextUtils.isEmpty(wx.timestamp) || TextUtils.isEmpty(wx.sign)) {
            if (payListener != null) {
                payListener.onFailure(new PaymentError(PaymentError.PaymentErrorType.MISS_PARAMS));
            }
            return;
        }

        req.appId = wx.appid;
        req.partnerId = wx.partnerid;
        req.prepayId = wx.prepayid;
        req.packageValue = wx._package;
        req.nonceStr = wx.noncestr;
        req.timeStamp = wx.timestamp;
        req.sign = wx.sign;
        // sendReq only hands the request to WeChat. The outcome arrives later through onEvent, not
        // as a return value.
        wxapi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayEvent event) {
        // Unregisters first, so a single response ends the subscription whether or not a listener
        // is set.
        EventBus.getDefault().unregister(this);
        if (payListener != null) {
            // A null event or a null response counts as a plain FAILURE.
            if (event == null || event.getResp() == null) {
                payListener.onFailure(new PaymentError());
                return;
            }
            BaseResp resp = event.getResp();

            // errCode 0 is success. Other codes go through PaymentError.weixinPayError, where only
            // -2 becomes a cancel.
            if (resp.errCode == 0) {// 支付成功
                payListener.onSuccess();
            } else {
                PaymentError paymentError = PaymentError.weixinPayError(resp.errCode);
                if (paymentError.errorType == PaymentError.PaymentErrorType.CANCEL) {
                    payListener.onCancel(paymentError);
                } else {
                    payListener.onFailure(paymentError);
                }
            }
        }
    }

    public interface PayListener {
        void onSuccess();

        void onFailure(PaymentError paymentError);

        void onCancel(PaymentError paymentError);
    }
}
