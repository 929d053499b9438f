/*
 * Centered loading dialog that plays an animated GIF with Glide and shows an optional title and a
 * cancel button. The title may be set before or after show(): setTitleText stores it and updates
 * the view if the view exists, and onCreate reapplies the stored value. The cancel listener is
 * read only in onCreate, so it must be set before the dialog is first shown.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavan.videomark.R;
import com.bumptech.glide.Glide;

public class VideoLoadingDialog extends Dialog {

    private TextView mTitleView;
    private CharSequence mTitleText;
    private boolean needPadding = true;
    private boolean isGlobalDialog = false;
    private ImageView mGifImage;
    private ImageView mCancelBtn;
    private View.OnClickListener onCancelClickListener;

    public VideoLoadingDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_video_loading);           //设置布局样式

        mTitleView = findViewById(R.id.title_text);
        mGifImage = findViewById(R.id.loading_gif);
        mCancelBtn = findViewById(R.id.cancel_btn);
        // Glide ties the load to the dialog's context and decodes the mipmap as an animated GIF.
        Glide.with(getContext()).asGif().load(R.mipmap.login_loding).into(mGifImage);


        if(onCancelClickListener != null){
            mCancelBtn.setOnClickListener(onCancelClickListener);
        }

        // The cast holds because mTitleText is only ever assigned from setTitleText(String).
        if(mTitleText != null){
            setTitleText((String) mTitleText);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Returns this so calls can be chained, for example new
     * VideoLoadingDialog(ctx).setTitleText(text).show().
     */
    public VideoLoadingDialog setTitleText(String text) {
        mTitleText = text;
        if(mTitleView != null && mTitleText != null){
            mTitleView.setText(mTitleText);
        }
        return this;
    }


    public void setOnCancelClickListener(View.OnClickListener listener){
        onCancelClickListener = listener;
    }



}
