/*
 * Dialog offering either an upgrade or a free trial for a feature named by the type constants. The
 * upgrade button dismisses the dialog, logs an analytics event for the type and calls toVip(type).
 * The trial button dismisses the dialog and calls toLook. The trial button and the remaining-count
 * text are shown only while a stored counter, under a key built from the current time, is above
 * zero; the counter defaults to 3 when nothing is stored.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.utils.UmengEvent;

public class VipDialog extends Dialog {
    /**
     * Feature codes passed to the constructor; they pick the analytics label and are returned
     * unchanged in toVip.
     */
    public static final int BUY_VIP_NET_VIDEO = 0;
    public static final int BUY_VIP_NET_PIC =1;
    public static final int BUY_VIP_ZIP =2;
    public static final int BUY_VIP_GIF =3;
    public static final int BUY_VIP_SPEED =4;
    public static final int BUY_VIP_BACK =5;

    private Button toLookadBt;
    private Button toVipBt;
    private RelativeLayout floatColoseIv;
    private TextView tips2;
    /**
     * Defaults to -1; only the three-argument constructor sets it, together with mContext.
     */
    int number=-1;
    int type;
    private Context mContext;

    public VipDialog(Context context,int type) {
        super(context, R.style.MaterialDesignDialog1);
        this.type=type;
    }
    public VipDialog(Context context,int type,int number) {
        super(context, R.style.MaterialDesignDialog1);
        this.mContext=context;
        this.type=type;
        this.number=number;
    }


    OnToVipListener onNextCallListener;

    public void setOnToVipListener(OnToVipListener onNextCallListener) {
        this.onNextCallListener = onNextCallListener;
    }

    public interface OnToVipListener {
        void toVip(int type);

        void toLook(int number);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_watting);           //设置布局样式


        toLookadBt = (Button) findViewById(R.id.to_lookad_bt);
        tips2 = (TextView) findViewById(R.id.tips2);
        toVipBt = (Button) findViewById(R.id.to_vip_bt);
        floatColoseIv = (RelativeLayout) findViewById(R.id.float_colose_iv);
        AnimUtil.setAnimView(toVipBt);
        AnimUtil.setAnimView(floatColoseIv);

        floatColoseIv.setOnClickListener(view -> {
            dismiss();
        });

        // The dialog is dismissed first, so the callback runs with the dialog already closing.
        toVipBt.setOnClickListener(view -> {
            dismiss();
            // The analytics event is logged only when a listener is set.
            if (onNextCallListener != null) {
                addUmengVip(type);
                onNextCallListener.toVip(type);
            }

        });
        // The trial callback always receives -666, not the number field.
        toLookadBt.setOnClickListener(view -> {
            dismiss();
            if (onNextCallListener != null) {
                onNextCallListener.toLook(-666);
            }
        });

        // The label is set whether or not the trial button ends up visible.
        toLookadBt.setText("免费试用");
        // The counter is read with a default of 3, so with no stored value the text reads 可免费试用3次;
        // at zero or below, the button and text keep their layout visibility.
        if(InitApp.getInt("count_"+ StringUtils.stringLauch(System.currentTimeMillis()),3)>0){
            toLookadBt.setVisibility(View.VISIBLE);
            tips2.setText("可免费试用"+InitApp.getInt("count_"+ StringUtils.stringLauch(System.currentTimeMillis()),3)+"次");
            tips2.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }



    /**
     * Maps each type constant to its own event label; any other value logs nothing.
     */
    private void addUmengVip(int type) {
        switch (type){
            case BUY_VIP_NET_VIDEO:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "parse_save");
                break;
            case BUY_VIP_NET_PIC:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "save_map");
                break;
            case BUY_VIP_ZIP:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "zip");
                break;
            case BUY_VIP_GIF:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "gif_save");
                break;
            case BUY_VIP_SPEED:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "speed_save");
                break;
            case BUY_VIP_BACK:
                UmengEvent.addUmengLogString(InitApp.AppContext,"VIP", "inverted_save");
                break;
        }


    }






}
