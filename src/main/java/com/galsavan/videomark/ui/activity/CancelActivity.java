/*
 * Account-closing screen. The close button is refused with a toast until the agreement checkbox is
 * ticked; after that it shows a progress dialog and calls MainViewModel.closeAccount. Two LiveData
 * observers handle the outcome. A result closes the dialog, sets RESULT_OK and finishes. An error
 * closes the dialog and toasts its message.
 */
package com.galsavan.videomark.ui.activity;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.databinding.ActivityCancelBinding;
import com.galsavan.videomark.viewModel.home.MainViewModel;

/**
 * 注销账号：勾选同意注销协议后才能注销，成功后返回 RESULT_OK
 */
public class CancelActivity extends BaseActivity<MainViewModel, ActivityCancelBinding> {

    @Override
    protected int initLayout() {
        return R.layout.activity_cancel;
    }

    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected void initView() {
        dataBinding.backImg.setOnClickListener(v -> finish());
        dataBinding.cancelAgree.setOnClickListener(v ->
                H5WebActivity.startH5WebActivity(this, "账号注销协议", Config.CANCEL_AGREE));
        dataBinding.cancelAcc.setOnClickListener(v -> {
            // Returns before the dialog and the request when the box is unchecked.
            if (!dataBinding.cancelBox.isChecked()) {
                showToast("请先勾选并同意账号注销协议！");
                return;
            }
            showDialog("正在注销…");
            viewModel.closeAccount();
        });
        AnimUtil.setAnimView(dataBinding.backImg);
        AnimUtil.setAnimView(dataBinding.cancelAcc);

        // Observers are tied to this activity's lifecycle. Any posted value counts as success,
        // whatever it holds.
        viewModel.getCloseAccountResultBeanMutableLiveData().observe(this, success -> {
            dismissDialog();
            setResult(RESULT_OK);
            finish();
        });
        // Errors leave the screen open, so the user can try again.
        viewModel.getErrorMesageMutableLiveData().observe(this, errorMesage -> {
            dismissDialog();
            showToast(errorMesage.errorMessage);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showError(Object errorMsg) {

    }
}
