/*
 * Shows the app's version and opens the user agreement and privacy pages in H5WebActivity.
 * initView wires the back button and the two links, each with the press animation. initData reads
 * versionName for this package and writes it into the version label.
 */
package com.galsavan.videomark.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.databinding.ActivityAboutBinding;
import com.galsavan.videomark.viewModel.home.MainViewModel;

/**
 * 关于我们：版本号、用户协议、隐私政策
 */
public class AboutActivity extends BaseActivity<MainViewModel, ActivityAboutBinding> {

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected void initView() {
        dataBinding.backImg.setOnClickListener(v -> finish());
        dataBinding.userTv.setOnClickListener(v ->
                H5WebActivity.startH5WebActivity(this, "用户协议", Config.getUserAgree(this)));
        dataBinding.privateTv.setOnClickListener(v ->
                H5WebActivity.startH5WebActivity(this, "隐私政策", Config.getPravacy(this)));
        AnimUtil.setAnimView(dataBinding.backImg);
        AnimUtil.setAnimView(dataBinding.userTv);
        AnimUtil.setAnimView(dataBinding.privateTv);
    }

    @Override
    protected void initData() {
        // Starts empty so that a failed lookup still shows the label, with nothing after V.
        String versionName = "";
        try {
            // Looks up this app's own package; flags 0 asks for no extra data.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dataBinding.appVersion.setText("版本号：V" + versionName);
    }

    @Override
    protected void showError(Object errorMsg) {

    }
}
