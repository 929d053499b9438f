/*
 * Shows a centered consent dialog whose body is always the built-in privacy notice, with a
 * tappable privacy-policy link, an optional title and up to two buttons. The public setters only
 * store text and listeners in fields, and onCreate reads those fields once when the dialog is
 * first shown, so they must be called before show(). The content gravity and size setters instead
 * act on the content view directly, so they only work after creation. Tapping the link opens the
 * policy page in H5WebActivity with the URL from Config.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.CustomLinkMovementMethod;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.ui.activity.H5WebActivity;

/**
 * 添加弹框显示类
 */
public class FirstDialog extends Dialog {

    /**
     * Context passed to the constructor; it is used to read the app name and to start the policy
     * page from the link's click handler.
     */
    private Context mContext;
    // 添加title,content,leftButton,rightButton等默认控件

    private TextView mTitleView;
    private TextView mContentView;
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

    public FirstDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_first_tips);           //设置布局样式

        // Zeroes the top container's margins; the cast assumes that container sits directly in a
        // RelativeLayout in dialog_first_tips.
        if (!needPadding) {
            LinearLayout v = findViewById(R.id.top);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            v.setLayoutParams(layoutParams);
        }

        //设置消息标题
        mTitleView = findViewById(R.id.title);
        // A title set through setTitleText replaces the layout's default one.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setText(mTitleText);
        }

        //设置消息内容
        mContentView = findViewById(R.id.content);

        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        setPrivacyContent(mContentView);

        //左边按钮
        mLeftBtn = findViewById(R.id.left_btn);
        // A button is shown only when text was supplied; with null or empty text it is GONE even
        // if a listener was given.
        if (!TextUtils.isEmpty(mLeftText)) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftText);
        } else {
            mLeftBtn.setVisibility(View.GONE);
        }

        // A null listener leaves whatever click behaviour the layout gives the button.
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

        // Centers the window and sizes it to its content; this runs after setContentView so the
        // attributes apply to the inflated layout.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Resource IDs are resolved to strings immediately with the dialog's context, so the text is
     * fixed at call time.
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

    /**
     * mContentView is only assigned in onCreate, so calling this or setContentSize before the
     * dialog is shown throws a NullPointerException.
     */
    public void setContentGravity(int gravity){
        mContentView.setGravity(gravity);
    }
    /**
     * TextView treats this plain number as scaled pixels (sp).
     */
    public void setContentSize(int size){
        mContentView.setTextSize(size);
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


    /**
     * Builds the notice as a greeting with the app name, then the link text, then three numbered
     * points, and puts the result into describeTv.
     */
    private void setPrivacyContent(TextView describeTv) {
        String declare = "尊敬的用户：" +
                "\n欢迎您使用"+mContext.getResources().getString(R.string.app_name)+"APP，请你仔细阅读并确认";
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(declare);
        // The link span starts where the greeting ends; for example, if the greeting is 30
        // characters long, the span covers 30 to 36, the six characters of 《隐私政策》.
        int linkStart = ssBuilder.length();
        ssBuilder.append("《隐私政策》");
        SpecialClickableUnit clickUnit = new SpecialClickableUnit(describeTv, (tv, clickTxt) -> {
            H5WebActivity.startH5WebActivity(mContext,"隐私协议", Config.getPravacy(mContext));
        });
        clickUnit.setNormalTextColor(ContextCompat.getColor(describeTv.getContext(),R.color.color_3376EA));
        clickUnit.setPressTextColor(ContextCompat.getColor(describeTv.getContext(),R.color.color_3376EA));

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the numbered text appended next from joining the
        // clickable range.
        ssBuilder.setSpan(new CustomClickableSpan(clickUnit), linkStart, ssBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.append("\n1.为了安全风控所需，我们会申请系统权限，我们会申请系统权限收集设备信息，日志信息。" +
                "\n2.为了让您更好的使用核心功能，我们会收集存储权限和相册权限。您有权利拒绝提供这些信息，但这将导致您无法使用特定功能。" +
                "\n3.我们尊重您的选择权，我们也为您提供注销，投诉渠道。");
        describeTv.setText(ssBuilder);
        describeTv.setClickable(false);

        // The second setMovementMethod call replaces this one, so the view ends up with the
        // platform LinkMovementMethod, which forwards taps to clickable spans in the text.
        describeTv.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash when the link is pressed.
        describeTv.setHighlightColor(Color.TRANSPARENT);
        describeTv.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
