package com.galsavan.videomark.wxpay;

import com.galsavan.videomark.bean.WXPayParams;

/**
 * 后台 getPayParams 返回的微信支付参数，字段即 WXPayParams 的字段。
 */
public class WXPayInfo extends WXPayParams {
}
