/*
 * Shows a centered dialog sized to its content, with a single button that closes it and then calls
 * back the caller. When it is created, it reads the stored user from InitApp and, for a VIP user,
 * writes the VIP expiry string into the time text. The listener can be set at any time before the
 * button is pressed.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.UserBean;

public class VipSuccessDialog extends Dialog {


    public static final int BUY_VIP_NET_VIDEO = 0;
    public static final int BUY_VIP_NET_PIC = 1;


    private TextView top;
    private Button toVipBt;
    private RelativeLayout ttRy;
    private LinearLayout mLy;
    private TextView timeTv;

    /**
     * This is read when the button is clicked, not when the dialog is built. If it is still null
     * at that point, the button only dismisses the dialog.
     */
    OnToVipListener onNextCallListener;

    public void setOnToVipListener(OnToVipListener onNextCallListener) {
        this.onNextCallListener = onNextCallListener;
    }


    public interface OnToVipListener {
        void toVip();
    }

    public VipSuccessDialog(Context context) {
        super(context, R.style.MaterialDesignDialog1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_vip_success);
        timeTv = findViewById(R.id.time_tv);
        ttRy = findViewById(R.id.tt_ry);
        top = findViewById(R.id.top);
        mLy = findViewById(R.id.m_ly);

        toVipBt = findViewById(R.id.to_vip_bt);
        AnimUtil.setAnimView(toVipBt);
        // The dialog is dismissed before the callback runs, so a listener that opens the VIP
        // screen does so with this dialog already closing.
        toVipBt.setOnClickListener(view -> {
            dismiss();
            if (null != onNextCallListener) {
                onNextCallListener.toVip();
            }
        });

        UserBean userBean = InitApp.getUserBean();

        // The expiry text is replaced only when all three hold: a stored user exists, its vip
        // value is above zero, and its expiry string is non-empty. Otherwise time_tv keeps
        // whatever text the layout gives it.
        if (null != userBean) {
            if (userBean.getVip() > 0) {

                if (!TextUtils.isEmpty(userBean.getVip_expire())) {
                    timeTv.setText(userBean.getVip_expire());
                }
            }
        }


        // WRAP_CONTENT on both axes with CENTER gravity sizes the window to the inflated layout.
        // This runs after setContentView so there is content to measure.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
