// Stand-in for the com.azhon.basic library: the data-binding base activity of the app's screens.
package com.azhon.basic.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.azhon.basic.lifecycle.BaseViewModel;

/**
 * 布局经 DataBindingUtil 设置，随后依次 initViewModel、initView、initData。
 */
public abstract class BaseActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends AppCompatActivity {

    protected VM viewModel;
    protected DB dataBinding;
    private Dialog loadingDialog;
    private TextView loadingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, initLayout());
        viewModel = initViewModel();
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract VM initViewModel();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void showError(Object errorMsg);

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载框；已显示时只更新文字
     */
    protected void showDialog(String msg) {
        if (loadingDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
            layout.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            loadingText.setPadding(padding, 0, 0, 0);
            layout.addView(loadingText);
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(layout);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingText.setText(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * whiteFont 为 false 时状态栏用深色图标（浅色背景）
     */
    protected void setStatusBarColorW(Activity activity, int colorRes, boolean whiteFont) {
        setStatusBarColor(activity, colorRes);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (whiteFont) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
