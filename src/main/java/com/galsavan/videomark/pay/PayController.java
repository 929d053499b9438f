/*
 * Passes Pay results on to subclasses. The constructor creates a Pay bound to the activity and
 * sets itself as its listener, so each success, failure or cancel that Pay reports arrives at
 * onSuccess, onFailure or onCancel here. Each of these first offers the result to an optional
 * PayControllerListener. The matching abstract hook runs only when no listener is set or the
 * listener returns false.
 */
package com.galsavan.videomark.pay;

import android.app.Activity;

public abstract class PayController implements Pay.PayListener {
    protected Pay pay;
    protected PayControllerListener payControllerListener;
    protected Activity mActivity;

    public PayController(Activity activity) {
        this.mActivity = activity;

        pay = new Pay(mActivity);
        pay.setPayListener(this);
    }

    /**
     * A null params object is reported as MISS_PARAMS through this controller's own onFailure,
     * without calling Pay.
     */
    public void pay(PaymentParams paymentParams) {
        if (paymentParams == null) {
            PaymentError paymentError = new PaymentError();
            paymentError.errorType = PaymentError.PaymentErrorType.MISS_PARAMS;
            onFailure(paymentError);
            return;
        }
        pay.weixinPay(paymentParams);
    }

    /**
     * Example: with a listener whose onSuccess returns true, paySuccess is skipped. If it returns
     * false, or no listener is set, paySuccess runs.
     */
    @Override
    public void onSuccess() {
        if (payControllerListener != null) {
            if (!payControllerListener.onSuccess()) {
                paySuccess();
            }
        } else {
            paySuccess();
        }
    }

    protected abstract void paySuccess();

    @Override
    public void onFailure(PaymentError paymentError) {
        if (payControllerListener != null) {
            if (!payControllerListener.onFailure(paymentError)) {
                payFailure(paymentError);
            }
        } else {
            payFailure(paymentError);
        }
    }

    protected abstract void payFailure(PaymentError paymentError);

    @Override
    public void onCancel(PaymentError paymentError) {
        if (payControllerListener != null) {
            if (!payControllerListener.onCancel(paymentError)) {
                payCancel(paymentError);
            }
        } else {
            payCancel(paymentError);
        }
    }

    protected abstract void payCancel(PaymentError paymentError);

    public void setPayControllerListener(PayControllerListener payControllerListener) {
        this.payControllerListener = payControllerListener;
    }

    /**
     * Returning true from any method claims that result, so the subclass hook is skipped.
     */
    public interface PayControllerListener {
        /**
         * 支付完成
         *
         * @return true：自行处理
         */
        boolean onSuccess();

        /**
         * 支付失败
         *
         * @return true：自行处理
         */
        boolean onFailure(PaymentError paymentError);

        /**
         * 支付取消
         *
         * @return true：自行处理
         */
        boolean onCancel(PaymentError paymentError);
    }
}
