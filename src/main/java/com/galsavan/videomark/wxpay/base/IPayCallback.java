/*
 * Receives one payment's outcome: success, failure with code and text, or cancellation.
 */
package com.galsavan.videomark.wxpay.base;

/**
 * 支付结果回调。
 */
public interface IPayCallback {
    void success();

    void failed(int errorCode, String errorStr);

    void cancel();
}
