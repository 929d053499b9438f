/*
 * Builds a general confirm dialog with an optional title, optional content and up to two buttons.
 * The text and listener setters only store values, and onCreate reads them once, so they must be
 * called before the dialog is first shown; later calls do not change the views. setContentGravity
 * and setContentSize are the exception: they act on the content view directly and need onCreate to
 * have run. Any text left null or empty hides its view.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;

public class ExitDialog extends Dialog {

    private TextView mTitleView;
    private TextView mContentView;
    protected TextView mRightBtn;
    protected TextView mLeftBtn;
    private CharSequence mTitleText = null;
    private CharSequence mContentText = null;
    private CharSequence mLeftText = null;
    private CharSequence mRightText = null;
    private View.OnClickListener mRightListener;
    private View.OnClickListener mLeftListener;
    private boolean needPadding = true;
    private boolean isGlobalDialog = false;

    private int rightColor;
    private int leftColor;

    public ExitDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_dub);
        // When needPadding is false, the top container's margins are zeroed; the cast requires
        // that container's parent to be a RelativeLayout.
        if (!needPadding){
            LinearLayout ll = this.findViewById(R.id.top);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
            lp.setMargins(0,0,0,0);
            ll.setLayoutParams(lp);
        }
        mTitleView = findViewById(R.id.title);
        // TextUtils.isEmpty treats null and "" alike, so an unset title hides the title row.
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mTitleText);
        }

        mContentView = findViewById(R.id.content);
        if (TextUtils.isEmpty(mContentText)) {
            mContentView.setVisibility(View.GONE);

        } else {
            // Lets clickable spans in the content respond to taps.
            mContentView.setMovementMethod(LinkMovementMethod.getInstance());
            mContentView.setText(mContentText);
        }

        mLeftBtn = findViewById(R.id.left_btn);
        if(!TextUtils.isEmpty(mLeftText)) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftText);
        }else {
            mLeftBtn.setVisibility(View.GONE);
        }
        // Without a listener the button can still be visible, but tapping it neither runs code nor
        // closes the dialog.
        if(mLeftListener != null) {
            mLeftBtn.setOnClickListener(mLeftListener);
        }

        mRightBtn = findViewById(R.id.right_btn);
        if(!TextUtils.isEmpty(mRightText)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(mRightText);
        }else {
            mRightBtn.setVisibility(View.GONE);
        }
        if(mRightListener != null) {
            mRightBtn.setOnClickListener(mRightListener);
        }
        AnimUtil.setAnimView(mLeftBtn);
        AnimUtil.setAnimView(mRightBtn);
        // Sizes the window to its content and centers it, overriding the theme's layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);


    }

    /**
     * Resource-id overloads resolve the string at call time, through the dialog's context.
     */
    public void setTitleText(int title) {
        mTitleText = getContext().getString(title);
    }

    public void setTitleText(CharSequence title) {
        mTitleText = title;
    }

    public void setContentText(int msgId) {
        mContentText = getContext().getString(msgId);
    }

    public void setContentText(CharSequence msg) {
        mContentText = msg;
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
    }

    /**
     * Valid only after onCreate has assigned mContentView, i.e. once the dialog has been shown.
     */
    public void setContentGravity(int gravity){
        mContentView.setGravity(gravity);
    }
    
    /**
     * Uses TextView.setTextSize, which reads the value in sp.
     */
    public void setContentSize(int size){
        mContentView.setTextSize(size);
    }

    public void setLeftButton(int textId, View.OnClickListener listener) {
        mLeftText = getContext().getString(textId);
        mLeftListener = listener;
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        mRightText = text;
        mRightListener = listener;
    }

    public void setRightButton(int textId, View.OnClickListener listener) {
        mRightText = getContext().getString(textId);
        mRightListener = listener;
    }


}
