/*
 * Phone-number and SMS-code sign-in screen, opened for a result. Every tap goes through one
 * onClick switch. The code button checks the number, starts a 60-second lockout timer and asks
 * MainViewModel for a code. The login button also needs the agreement checkbox and a six-character
 * code before it calls viewModel.login with the device id read in initView. Observers registered
 * in resultObserve turn view-model results into toasts, and a delivered user bean ends the screen
 * with RESULT_OK.
 */
package com.galsavan.videomark.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.databinding.ActivityLoginBinding;
import com.galsavan.videomark.ui.fragment.me.MeFragment;
import com.galsavan.videomark.utils.GetAndroidUniqueMark;
import com.galsavan.videomark.utils.Utils;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class LoginActivity extends BaseActivity<MainViewModel, ActivityLoginBinding> implements View.OnClickListener {
    /**
     * Created once in initView and shared by getVerifyCode, the tick callbacks and onDestroy; each
     * code request restarts this same instance.
     */
    MyCountDownTimer myCountDownTimer;
    private ImageView wechatLoginIv;
    /**
     * Device id from GetAndroidUniqueMark, filled in initView and sent with every login request.
     */
    String uuid;
    /**
     * Mirrors the agreement checkbox through the listener set in initView. It stays false until
     * the user ticks the box, and while false both login paths stop with a toast.
     */
    boolean isClick=false;
    /**
     * 开始Activity
     *
     * @param activity Context
     */
    public static void startingActivity(Activity activity,int reqCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent,reqCode);
    }
    /**
     * Starts the login screen through the fragment, so the fragment's onActivityResult receives
     * reqCode and the RESULT_OK set on success. The activity argument only serves as the Intent's
     * context.
     */
    public static void startingActivity(Activity activity, MeFragment fragment, int reqCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        fragment.startActivityForResult(intent,reqCode);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            // Requesting a code needs only a valid number; the agreement check applies to logging
            // in, not here.
            case R.id.get_code:
                String phoneNumber=dataBinding.phoneNumber.getText().toString().trim();
                if (!Utils.isPhone(phoneNumber)){
                    showToast("请输入正确的手机号码！");
                    return;
                }
                getVerifyCode(phoneNumber);
                break;
            case R.id.login:
               if (!isClick){
                   showToast("请先勾选并同意用户协议和隐私政策！");
                   return;
               }
               String phoneNumber2=dataBinding.phoneNumber.getText().toString().trim();
                if (!Utils.isPhone(phoneNumber2)){
                    showToast("请输入正确的手机号码！");
                    return;
                }
                String verifyCode=dataBinding.verifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)){
                    showToast("验证码不能为空！");
                    return;
                }
                // A code that is not exactly six characters after trimming is rejected here. For
                // example "12345" gets a toast and sends no request.
                if (verifyCode.length() != 6) {
                    showToast("请输入正确的验证码！");
                    return;
                }
                login(phoneNumber2,verifyCode);

                break;
            case R.id.pravacy:
                H5WebActivity.startH5WebActivity(this, "隐私政策", Config.getPravacy(this));
                break;
            case R.id.user_agree:
                H5WebActivity.startH5WebActivity(this, "服务协议", Config.getUserAgree(this));
                break;
            case R.id.wechat_login_iv:
                if (!isClick){
                    showToast("请先勾选并同意用户协议和隐私政策！");
                    return;
                }
                loginWechat();
                break;
        }
    }

    /**
     * Utils.isFastClick drops repeated taps before the installed-client check runs.
     */
    private void loginWechat() {
        if (Utils.isFastClick()) {
            return;
        }
        if (!Utils.isWechatAvailable(this)) {
            showToast("请先安装微信客户端");
            return;
        }
    }
    private void toLoginWechat(String qrcode, String uuid){

    }

    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setStatusBarColorW(this, R.color.white, false);
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        dataBinding.getCode.setOnClickListener(this);
        dataBinding.login.setOnClickListener(this);
        dataBinding.pravacy.setOnClickListener(this);
        dataBinding.userAgree.setOnClickListener(this);
        dataBinding.backImg.setOnClickListener(this);
        dataBinding.wechatLoginIv.setOnClickListener(this);

        dataBinding.checkIv.setOnCheckedChangeListener((buttonView, isChecked) -> isClick=isChecked);
        AnimUtil.setAnimView(dataBinding.login);
        AnimUtil.setAnimView(dataBinding.getCode);
        AnimUtil.setAnimView(dataBinding.userAgree);
        AnimUtil.setAnimView(dataBinding.pravacy);
        AnimUtil.setAnimView(dataBinding.wechatLoginIv);
        AnimUtil.setAnimView(dataBinding.backImg);
        resultObserve();
        uuid= GetAndroidUniqueMark.getUniqueId(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showError(Object errorMsg) {

    }
    /**
     * 发送验证码
     */
    private void getVerifyCode(String phoneNumber) {
        hideSoftInput();
        // The timer starts before the request is sent, so the button stays locked for the full
        // minute even if the request later reports an error.
        myCountDownTimer.start();
        viewModel.getCode(phoneNumber);
    }

    /**
     * 登录
     */
    private void login(String phoneNumber,String verifyCode) {
        hideSoftInput();
        viewModel.login(phoneNumber,verifyCode,uuid);
    }

    private void resultObserve(){
        // A code result only shows the success toast and its content is not read. Errors from any
        // request arrive through the shared error LiveData below.
        viewModel.getCodeResultBeanMutableLiveData().observe(this, codeResult ->  showToast(getString(R.string.sms_send_success_txt)));
        viewModel.getErrorMesageMutableLiveData().observe(this, errorMesage -> showToast(errorMesage.errorMessage));
        viewModel.getUserBeanMutableLiveData().observe(this, userBean -> {
            // The caller that used startingActivity gets this result under the request code it
            // passed.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating this screen for up to a minute.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Ticks once a second for 60 seconds and keeps the code button unclickable until onFinish.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            dataBinding.getCode.setClickable(false);
            dataBinding.getCode.setTextColor(getResources().getColor(R.color.color_7B7888));
            // Shows whole seconds left, truncated: 42500 ms shows as 42.
            dataBinding.getCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again with the retry label and the primary color.
            dataBinding.getCode.setText(R.string.again_get_code_txt);
            dataBinding.getCode.setClickable(true);
            dataBinding.getCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
