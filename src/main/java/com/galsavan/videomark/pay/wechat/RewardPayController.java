/*
 * Specializes the payment controller for an activity that must also be a BaseActivity.
 */
package com.galsavan.videomark.pay.wechat;

import android.app.Activity;

import com.azhon.basic.base.BaseActivity;
import com.galsavan.videomark.pay.PayController;
import com.galsavan.videomark.pay.PaymentError;

public class RewardPayController extends PayController {
    private BaseActivity activity;

    public RewardPayController(Activity activity) {
        super(activity);

        // The cast throws ClassCastException when the activity is not a BaseActivity. super has
        // already created and wired the Pay instance by then.
        this.activity = (BaseActivity) activity;
    }


    @Override
    protected void paySuccess() {

    }

    @Override
    protected void payFailure(PaymentError paymentError) {

    }

    @Override
    protected void payCancel(PaymentError paymentError) {

    }

    public void pay(String scene_id, int vga_level_id, String vga_level_name) {

    }
}
