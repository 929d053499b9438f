/*
 * A payment outcome passed to listeners as a Throwable that carries a PaymentErrorType. The
 * no-argument constructor sets the type to FAILURE.
 */
package com.galsavan.videomark.pay;

public class PaymentError extends Throwable {
    public PaymentErrorType errorType;

    public PaymentError() {
        this.errorType = PaymentErrorType.FAILURE;
    }

    PaymentError(PaymentErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * Only errCode -2 maps to CANCEL. Any other code, for example -1, becomes FAILURE.
     */
    public static PaymentError weixinPayError(int errCode) {
        PaymentErrorType paymentErrorType = PaymentErrorType.FAILURE;
        if (errCode == -2) {
            paymentErrorType = PaymentErrorType.CANCEL;
        }
        return new PaymentError(paymentErrorType);
    }

    public enum PaymentErrorType {
        MISS_PARAMS, PENDING, CANCEL, CONN_ERROR, FAILURE
    }
}
