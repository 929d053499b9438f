/*
 * Shows an exit confirmation dialog with two buttons, whose labels come from the layout, and a
 * frame container for extra content. Only the click listeners can be configured, and they must be
 * set before the first show, because onCreate attaches them once. adFragmeLayout is null until
 * onCreate has run.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;

public class ExitOutDialog extends Dialog {
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    protected FrameLayout adFragmeLayout;
    private CharSequence mLeftText = null;
    private CharSequence mRightText = null;
    private View.OnClickListener mRightListener;
    private View.OnClickListener mLeftListener;
    private boolean needPadding = true;
    private boolean isGlobalDialog = false;
    private int rightColor;
    private int leftColor;
    private boolean isPreloadVideo = true;
    private Context mContext;

    public ExitOutDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);
        this.mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_out);
        adFragmeLayout = findViewById(R.id.adFragmeLayout);
        mLeftBtn = findViewById(R.id.left_btn);
        // With no listener set, the button does nothing and does not close the dialog.
        if(mLeftListener != null) {
            mLeftBtn.setOnClickListener(mLeftListener);
        }
        mRightBtn = findViewById(R.id.right_btn);
        if(mRightListener != null) {
            mRightBtn.setOnClickListener(mRightListener);
        }
        AnimUtil.setAnimView(mLeftBtn);
        AnimUtil.setAnimView(mRightBtn);
        // Sizes the window to its content and centers it.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    /**
     * Only stores the listener; calling this after the dialog has been created leaves the button
     * unchanged.
     */
    public void setLeftButton(View.OnClickListener listener) {
        mLeftListener = listener;
    }

    public void setRightButton(View.OnClickListener listener) {
        mRightListener = listener;
    }
}
