/*
 * Receives payment responses from the WeChat SDK. Both the first intent and any later one go
 * through Pay.getWxapi().handleIntent, which calls back onReq or onResp on this activity, and only
 * a response leads to any work.
 */
package com.galsavan.videomark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsavan.videomark.pay.Pay;
import com.galsavan.videomark.pay.wechat.WXPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信把支付结果交给 <包名>.wxapi.WXPayEntryActivity；这里转成 WXPayEvent 发给 Pay.onEvent 后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pay.getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the delivery being handled
        // now.
        setIntent(intent);
        Pay.getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayEvent(resp));
        // The activity closes only after the response has been posted, so nothing stays on screen.
        finish();
    }
}
