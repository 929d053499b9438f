/*
 * Acts as the launch screen. If the saved "first_dialog_tag" flag is true, it goes straight to
 * MainActivity. Otherwise it shows a consent dialog: agreeing saves the flag, starts analytics and
 * continues to MainActivity, while declining ends the process. goToMainActivity finishes this
 * activity, so Back from the main screen does not return here.
 */
package com.galsavan.videomark.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.databinding.ActivityStartUpBinding;
import com.galsavan.videomark.ui.dialog.FirstDialog;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class StartUpActivity extends BaseActivity<MainViewModel, ActivityStartUpBinding> {

    /**
     * 开屏广告加载超时时间
     */
    private static final int AD_TIME_OUT = 2000;
    private long fetchSplashADTime = 0;
    private FrameLayout mSplashContainer;

    @Override
    protected int initLayout() {
        return R.layout.activity_start_up;
    }

    @Override
    protected void showError(Object errorMsg) {

    }

    @Override
    protected void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
        // Defaults to false, so a fresh install always shows the dialog.
        boolean agreed = InitApp.getBoolean("first_dialog_tag", false);
        if (agreed) {
            //用户已同意用户协议和隐私政策
            goToMainActivity();
        } else {
            FirstDialog firstDialog = new FirstDialog(this);
            // The flag is saved before analytics starts, so a later launch skips the dialog.
            firstDialog.setRightButton("同意并继续", view -> {
                InitApp.saveBoolean("first_dialog_tag", true);
                InitApp.initApp.initUmeng();
                firstDialog.dismiss();
                goToMainActivity();
            });
            firstDialog.setLeftButton("不同意", view -> {
                firstDialog.dismiss();
                // Ends the whole process rather than just finishing the activity.
                System.exit(0);
            });
            firstDialog.show();
            // Runs after show().
            firstDialog.setContentGravity(Gravity.LEFT);
        }
    }

    private void goToMainActivity() {
        startActivity(new Intent(StartUpActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Binds the view model that initViewModel provides to the layout.
        dataBinding.setModel(viewModel);
    }

    @Override
    protected MainViewModel initViewModel() {
        // Scoped to this activity through ViewModelProviders.
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }


    private void next() {

        goToMainActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
