/*
 * Wraps the WeChat pay parameters for Pay.weixinPay, which reports a null wxPayParams as
 * MISS_PARAMS.
 */
package com.galsavan.videomark.pay;

import com.galsavan.videomark.bean.WXPayParams;

public class PaymentParams {
    public WXPayParams wxPayParams;

    public PaymentParams(WXPayParams wxPayParams) {
        this.wxPayParams = wxPayParams;
    }

    @Override
    public String toString() {
        return "PaymentParams{" +
                "wxPayParams=" + wxPayParams +
                '}';
    }
}
