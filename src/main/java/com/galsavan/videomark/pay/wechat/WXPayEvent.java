/*
 * Carries a WeChat SDK response over EventBus. Pay.onEvent treats a null response as a failure.
 */
package com.galsavan.videomark.pay.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEvent {
    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public WXPayEvent(BaseResp resp) {
        this.resp = resp;
    }
}
