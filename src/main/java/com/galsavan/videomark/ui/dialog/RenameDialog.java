/*
 * Centered dialog with a title, an editable text field and up to two buttons, used to take text
 * input. The setters store the title, initial text, button labels and listeners, and onCreate
 * applies them once. It hides the title or the field when their text is empty, and each button
 * when its label is empty. Callers read the edited value through getContent, typically inside a
 * button listener, which only works once the dialog has been created.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;

/**
 * 添加弹框显示类
 */
public class RenameDialog extends Dialog {

    // 添加title,content,leftButton,rightButton等默认控件

    private TextView mTitleView;
    private EditText mContentView;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;

    // 对以上控件的事件做缓存
    private CharSequence mTitleText = null;
    private CharSequence mContentText = null;
    private boolean needPadding = true;
    private boolean isGlobalDialog = false;
    private CharSequence mLeftText = null;
    private CharSequence mRightText = null;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private int leftColor;
    private int rightColor;

    public RenameDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_delete_dub);           //设置布局样式

        // Clears the top container's margins; the cast assumes its parent in dialog_delete_dub is
        // a RelativeLayout.
        if (!needPadding) {
            LinearLayout v = findViewById(R.id.top);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            v.setLayoutParams(layoutParams);
        }

        //设置消息标题
        mTitleView = findViewById(R.id.title);
        // An empty title hides the view entirely instead of keeping the layout's default text.
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mTitleText);
        }

        //设置消息内容
        mContentView = findViewById(R.id.content);

        // The field is hidden when no initial text was given; otherwise it is filled with that
        // text for the user to edit.
        if (TextUtils.isEmpty(mContentText)) {
            mContentView.setVisibility(View.GONE);
        } else {
            // ArrowKeyMovementMethod gives the EditText cursor movement and selection handling.
            mContentView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            mContentView.setText(mContentText);
        }

        //左边按钮
        mLeftBtn = findViewById(R.id.left_btn);
        // A null or empty label hides the button, even when a listener was set.
        if (!TextUtils.isEmpty(mLeftText)) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftText);
        } else {
            mLeftBtn.setVisibility(View.GONE);
        }

        // A null listener keeps whatever click behaviour the layout gives the button.
        if (mLeftListener != null) {
            mLeftBtn.setOnClickListener(mLeftListener);
        }

        //右边按钮
        mRightBtn = findViewById(R.id.right_btn);
        if (!TextUtils.isEmpty(mRightText)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(mRightText);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }

        if (mRightListener != null) {
            mRightBtn.setOnClickListener(mRightListener);
        }

        AnimUtil.setAnimView(mLeftBtn);
        AnimUtil.setAnimView(mRightBtn);

        // Applied after setContentView so the window is centered and wraps the inflated layout.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Returns the field's current text, including the user's edits; mContentView is set in
     * onCreate, so calling this before the dialog is shown throws a NullPointerException.
     */
    public String getContent(){
        return mContentView.getText().toString();
    }

    /**
     * String resources are resolved right away with the dialog's context.
     */
    public void setTitleText(int titleId) {
        mTitleText = getContext().getString(titleId);
    }

    public void setTitleText(CharSequence text) {
        mTitleText = text;
    }

    public void setContentText(int contentId) {
        mContentText = getContext().getString(contentId);
    }

    public void setContentText(CharSequence text) {
        mContentText = text;
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
    }

    //左边按钮
    public void setLeftButton(int textId, View.OnClickListener listener) {
        mLeftText = getContext().getString(textId);
        mLeftListener = listener;
    }

    //右边按钮
    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        mRightText = text;
        mRightListener = listener;
    }

    public void setRightButton(int textId, View.OnClickListener listener) {
        mRightText = getContext().getString(textId);
        mRightListener = listener;
    }
}
