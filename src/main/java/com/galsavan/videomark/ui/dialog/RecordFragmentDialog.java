/*
 * Base dialog fragment with a title, content text, close and save buttons, and a container where a
 * subclass inserts its own layout. onCreateView inflates the shell and adds the layout from
 * getCustomView unless it returns -1. It then passes the container to initView and sizes the
 * window. Close dismisses and then calls onLeftBtnClick; save only calls onRightBtnClick, so a
 * subclass must dismiss the dialog there itself if needed.
 */
package com.galsavan.videomark.ui.dialog;

import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galsavan.videomark.R;
import com.galsavan.videomark.utils.DeviceUtil;

/**
 * 带标题、内容、关闭和保存按钮的弹出框基类
 */

public abstract class RecordFragmentDialog extends DialogFragment implements View.OnClickListener {

	FrameLayout mContainer;
	// 添加title,content等默认控件

	ImageView mCloseBtn;
	TextView mTitleView;
	TextView mContentView;
	TextView mSaveBtn;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ImportVideoDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_super_record, container, false);
		mSaveBtn = view.findViewById(R.id.save_btn);
		mTitleView = view.findViewById(R.id.title);
		mContentView = view.findViewById(R.id.content);
		mContainer = view.findViewById(R.id.container);

		mCloseBtn = view.findViewById(R.id.close_btn);
		mCloseBtn.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);

		// -1 means the subclass adds no layout of its own and works only with the built-in views.
		int res = getCustomView();
		if (res != -1) {
			mContainer.addView(inflater.inflate(res, container, false));
		}
		// initView gets the container, not the root view, and runs after the custom layout was
		// added, so lookups inside it find the subclass's views.
		initView(mContainer);
		initConfig();
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.close_btn:
				dismiss();
				onLeftBtnClick();
				break;
			case R.id.save_btn:
				onRightBtnClick();

				break;
		}
	}

	protected abstract int getCustomView();

	protected abstract void initView(View view);

	protected void onRightBtnClick() {
	}

	protected void onLeftBtnClick() {
	}

	protected void setTitle(String title) {
		mTitleView.setText(title);
	}

	protected void setContent(String content) {
		mContentView.setText(content);
	}

	protected void setContent(Spanned content){
		mContentView.setText(content);
	}

	protected void setContentVisible(int visible){
		mContentView.setVisibility(visible);
	}

	protected void setSaveText(String str){
		mSaveBtn.setText(str);
	}

	protected void setSaveColor(int color){
		mSaveBtn.setTextColor(color);
	}

	private void initConfig() {
		// getDialog() is already non-null here because DialogFragment builds the dialog before it
		// calls onCreateView.
		Window window = getDialog().getWindow();
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Zero decor padding keeps the theme's padding from shrinking the content inside the
		// chosen width.
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// The window is two-thirds of DeviceUtil.SCREEN_WIDTH, multiplied before dividing; a 1080
		// px screen gives 720 px.
		params.width = DeviceUtil.SCREEN_WIDTH * 2 / 3;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
}
