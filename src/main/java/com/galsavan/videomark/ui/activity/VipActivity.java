/*
 * Shows the membership purchase screen: it loads plan entries and the current user through
 * MainViewModel, lets the user pick between the first two plans, and starts a WeChat payment for
 * the chosen plan id. initView attaches every LiveData observer and then issues the plan and user
 * requests. The plan observer fills both cards and preselects the first id; the pay-info observer
 * hands the returned order to EasyPay. A successful payment, or an UPDATE_ADDVIP event on RxBus,
 * asks the view model for fresh user info. Buying and opening the record screen both require
 * login; LoginActivity is started with request code 1001, and its OK result refreshes the header.
 */
package com.galsavan.videomark.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.ErrorMesage;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.bean.VipBean;
import com.galsavan.videomark.databinding.ActivityVipBinding;
import com.galsavan.videomark.ui.dialog.VipSuccessDialog;
import com.galsavan.videomark.utils.GsonUtils;
import com.galsavan.videomark.utils.LogUtils;
import com.galsavan.videomark.utils.RxBus;
import com.galsavan.videomark.viewModel.home.MainViewModel;
import com.galsavan.videomark.wxpay.EasyPay;
import com.galsavan.videomark.wxpay.WXPay;
import com.galsavan.videomark.wxpay.WXPayInfo;
import com.galsavan.videomark.wxpay.base.IPayCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class VipActivity extends BaseActivity<MainViewModel, ActivityVipBinding> {
    /**
     * Id of the selected plan that toBuy sends to wxPay. It starts at 1 and is replaced by the
     * first plan's id when the list arrives.
     */
    int index = 1;
    /**
     * Cached user from InitApp; null means nobody is logged in. updateUser and toInfo refresh it.
     */
    UserBean userBean;
    /**
     * Plans from the view model; only entries 0 and 1 are shown, on the yueLy and nianLy cards
     * respectively.
     */
    List<VipBean> list = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_vip;
    }
    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }
    @Override
    protected void showError(Object errorMessage) {
    }
    @Override
    protected void initView() {
        setStatusBarColorW(this, R.color.color_616CC1, true);

        dataBinding.layoutActionBar.titleTv.setText("会员中心");
        dataBinding.layoutActionBar.menuTv.setText("充值记录");
        dataBinding.layoutActionBar.menuTv.setVisibility(View.VISIBLE);
        dataBinding.layoutActionBar.backButton.setOnClickListener(v -> finish());
        dataBinding.layoutActionBar.menuTv.setOnClickListener(v -> toInfo());

        // Taps are ignored until enough plans have arrived, so this card does nothing while the
        // list holds fewer than two entries.
        dataBinding.nianLy.setOnClickListener(v -> {
            if (list.size() > 1) {
                changeVipType(list.get(1).getId());
            }
        });
        dataBinding.yueLy.setOnClickListener(v -> {
            if (list.size() > 0) {
                changeVipType(list.get(0).getId());
            }
        });
        dataBinding.buyTv.setOnClickListener(v -> toBuy());
        AnimUtil.setAnimView(dataBinding.layoutActionBar.menuTv);
        AnimUtil.setAnimView(dataBinding.buyTv);
        AnimUtil.setAnimView(dataBinding.yueLy);
        AnimUtil.setAnimView(dataBinding.nianLy);
        AnimUtil.setAnimView(dataBinding.userName, 1.1f);
        AnimUtil.setAnimView(dataBinding.ucAvater, 1.1f);
        // Fills the header from the cached user right away, before any network result.
        updateUser();
        dataBinding.ucAvater.setOnClickListener(v -> {
            // The avatar and name act as login shortcuts only while no user is cached; once logged
            // in, tapping them does nothing.
            if (userBean == null){
                LoginActivity.startingActivity(this, 1001);
            }
        });
        dataBinding.userName.setOnClickListener(v -> {
            if (userBean == null){
                LoginActivity.startingActivity(this, 1001);
            }
        });
        viewModel.getWxPayInfoMutableLiveData().observe(VipActivity.this, wxPayInfo -> {
            // Closes the "submitting order" dialog opened in payWechat before the WeChat payment
            // starts.
            dismissDialog();
            wechatPay(wxPayInfo);
        });
        viewModel.getUserBeanMutableLiveData().observe(VipActivity.this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                // The posted value is ignored; updateUser re-reads InitApp, so the header shows
                // whatever InitApp holds.
                updateUser();
            }
        });
        viewModel.getShowDialogMutableLiveData().observe(VipActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Any emission, true or false, shows the dialog; its button returns RESULT_OK to
                // the starting activity and closes this screen.
                VipSuccessDialog dialog = new VipSuccessDialog(VipActivity.this);
                dialog.setOnToVipListener(new VipSuccessDialog.OnToVipListener() {
                    @Override
                    public void toVip() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                dialog.show();
            }
        });
        viewModel.getErrorMesageMutableLiveData().observe(this, new Observer<ErrorMesage>() {
            @Override
            public void onChanged(ErrorMesage errorMesage) {
                // Also closes a pending progress dialog, so a failed order request does not leave
                // it on screen.
                dismissDialog();
                showToast(errorMesage.errorMessage);
            }
        });
        viewModel.getListvipMutableLiveData().observe(this, new Observer<List<VipBean>>() {
            @Override
            public void onChanged(List<VipBean> vipBeans) {
                LogUtils.i(GsonUtils.beanToJSONString(vipBeans));
                if (vipBeans != null && vipBeans.size() > 0){
                    list = vipBeans;
                    // Preselects the first plan, e.g. for ids [3, 5] index becomes 3, and buy
                    // sends 3 without any card tap. Card backgrounds are not touched here.
                    index = list.get(0).getId();
                    dataBinding.yueTv.setText(list.get(0).getName());
                    // One decimal place, e.g. a price of 20 shows as "20.0" and 19.9 as "19.9".
                    dataBinding.yueTv2.setText(String.format("%.1f", list.get(0).getPrice()));
                    if (list.size() > 1) {
                        dataBinding.nianTv.setText(list.get(1).getName());
                        dataBinding.nianTv2.setText(String.format("%.1f", list.get(1).getPrice()));
                    }
                }
            }
        });
        viewModel.getMemberConfig();
        viewModel.info();
        // Kept so onDestroy can unsubscribe. Only UPDATE_ADDVIP triggers a user refresh.
        mEventSubscription = RxBus.getInstance()
                .toObservable(Integer.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(i -> {
                    if (i == Config.UPDATE_ADDVIP){
                        getUserInfo(true);
                    }
                });
    }
    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login (request 1001) is handled; a cancelled login leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                showToast(getString(R.string.login_success_txt));
                updateUser();
            }
        }
    }

    private void updateUser() {
        userBean = InitApp.getUserBean();
        // Hidden first so the expiry line stays hidden for logged-out and non-member users.
        dataBinding.userId.setVisibility(View.GONE);
        if (userBean != null){
            dataBinding.userName.setText(userBean.getName());
            // Shown only when getVip() is above 0, as the expiry value followed by " 过期".
            if (userBean.getVip() > 0){
                dataBinding.userId.setText(userBean.getVip_expire() + " 过期");
                dataBinding.userId.setVisibility(View.VISIBLE);
            }
        }else {
            dataBinding.userName.setText("立即登录");
        }
        // The avatar is always reset to the bundled logo, whoever is logged in.
        dataBinding.ucAvater.setImageResource(R.mipmap.me_logo);
    }

    private void toBuy() {
        // When logged out, login opens instead of payment, and the user must tap buy again
        // afterwards.
        if (userBean == null){
            LoginActivity.startingActivity(this, 1001);
            return;
        }
        payWechat(index);
    }

    private void changeVipType(int tp) {
        this.index = tp;
        // Any id other than the first plan's highlights the second card. This needs a non-empty
        // list, which both callers check.
        if (tp == list.get(0).getId()){
            dataBinding.yueLy.setBackgroundResource(R.mipmap.vip_item_true);
            dataBinding.nianLy.setBackgroundResource(R.mipmap.vip_item_false);
        }else {
            dataBinding.yueLy.setBackgroundResource(R.mipmap.vip_item_false);
            dataBinding.nianLy.setBackgroundResource(R.mipmap.vip_item_true);
        }
    }
    private void toInfo() {
        // Reads InitApp again rather than trusting the cached field, and updates the field as a
        // side effect.
        userBean = InitApp.getUserBean();
        if (userBean != null) {
            startActivity(new Intent(VipActivity.this, MemberInfoActivity.class));
        }else {
            LoginActivity.startingActivity(this, 1001);
        }
    }
    private void payWechat(int vip) {
        // Sent with the order; stays empty if the package lookup throws.
        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        showDialog("正在提交订单");
        viewModel.wxPay(vip, versionName);
    }
    private void wechatPay(WXPayInfo wxPayInfo) {
        LogUtils.i("我要去支付了："+GsonUtils.beanToJSONString(wxPayInfo));
        // On success the user info is reloaded with a dialog. A failure is only logged and shows
        // no toast; a cancel shows a toast.
        EasyPay.pay(WXPay.getInstance(), VipActivity.this, wxPayInfo, new IPayCallback() {
            @Override
            public void success() {
                showToast("支付成功");
                getUserInfo(true);
            }
            @Override
            public void failed(int errorCode, String errorStr) {
                LogUtils.i("XHXDEBUG", "XHXDEBUG"+"支付结果："+errorCode+";;"+errorStr);
            }
            @Override
            public void cancel() {
                showToast("支付取消");
            }
        });
    }
    private void getUserInfo(boolean showDialog) {
        viewModel.info(showDialog);
    }

    private Subscription mEventSubscription;
    @Override
    protected void onDestroy() {
        // Null when the screen is destroyed before initView subscribed.
        if (mEventSubscription != null) {
            mEventSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
