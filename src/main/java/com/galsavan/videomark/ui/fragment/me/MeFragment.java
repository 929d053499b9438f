/*
 * Profile and settings screen. It draws the user name, VIP button text, and logout and
 * account-cancellation entries from InitApp's stored user. updateUser does the drawing and runs on
 * every resume, whenever the shared MainViewModel posts a user, and after logout. Logout is local:
 * it clears the stored user string and token, then redraws. The account-cancellation screen is
 * started for a result and logs out on success. The other entries open the about, feedback,
 * agreement, privacy, VIP and mail screens.
 */
package com.galsavan.videomark.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseLazyFragment;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.config.Config;
import com.galsavan.videomark.databinding.FragmentMeBinding;
import com.galsavan.videomark.ui.activity.AboutActivity;
import com.galsavan.videomark.ui.activity.CancelActivity;
import com.galsavan.videomark.ui.activity.FeedBackActivity;
import com.galsavan.videomark.ui.activity.H5WebActivity;
import com.galsavan.videomark.ui.activity.VipActivity;
import com.galsavan.videomark.ui.dialog.ExitDialog;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class MeFragment extends BaseLazyFragment<MainViewModel, FragmentMeBinding> {
    /**
     * This holds a copy of InitApp.getUserBean(). It is reread in setUpView and at the start of
     * each updateUser, so between those calls it can lag behind the stored value.
     */
    UserBean userBean;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void setUpView() {
        userBean = InitApp.getUserBean();
        dataBinding.ucAvater.setOnClickListener(view -> {
            //点击头像回调
        });
        dataBinding.userName.setOnClickListener(view -> {
        });
        dataBinding.setAboutUs.setOnClickListener(view -> {
            //关于我们
            startActivity(new Intent(getActivity(), AboutActivity.class));
        });
        dataBinding.zhuxiaoMent.setOnClickListener(view -> {
            // Request code 1002 is matched in onActivityResult, where RESULT_OK shows a toast and
            // then runs logOut.
            startActivityForResult(new Intent(getActivity(), CancelActivity.class), 1002);
        });
        dataBinding.helpControl.setOnClickListener(view -> {
            //帮助回馈
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        });
        dataBinding.userPrivacy.setOnClickListener(view -> {
            //用户协议
            H5WebActivity.startH5WebActivity(getActivity(), "用户协议", Config.getUserAgree(getActivity()));
        });
        dataBinding.agreeMent.setOnClickListener(view -> {
            //隐私政策
            H5WebActivity.startH5WebActivity(getActivity(), "隐私政策", Config.getPravacy(getActivity()));
        });
        dataBinding.logoutTv.setOnClickListener(v -> {
            showExitDialog();
        });
        dataBinding.toVipRy.setOnClickListener(v -> {
            toVip();
        });
        dataBinding.toVipBt.setOnClickListener(v -> {
            toVip();
        });
        dataBinding.emailRy.setOnClickListener(view -> {
            // The address is copied to the clipboard before the chooser opens, so the user still
            // has it even if no mail app answers the mailto link.
            StringUtils.copy("feedback@mail.example", getActivity());
            //用系统默认的邮件，带入默认收件人
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "发送邮件");
            if (null != intent) {
                startActivity(intent);
            } else {
                showToast("邮箱复制成功！");
            }
        });


        AnimUtil.setAnimView(dataBinding.ucAvater, 1.1F);
        AnimUtil.setAnimView(dataBinding.setAboutUs);
        AnimUtil.setAnimView(dataBinding.zhuxiaoMent);
        AnimUtil.setAnimView(dataBinding.helpControl);
        AnimUtil.setAnimView(dataBinding.logoutTv);
        AnimUtil.setAnimView(dataBinding.toVipRy);
        AnimUtil.setAnimView(dataBinding.toVipBt, 1.1F);
        AnimUtil.setAnimView(dataBinding.userPrivacy);
        AnimUtil.setAnimView(dataBinding.agreeMent);
        AnimUtil.setAnimView(dataBinding.emailRy);
        AnimUtil.setAnimView(dataBinding.userName, 1.1F);

        // The observer is tied to this fragment's lifecycle. The posted bean is ignored, and
        // updateUser rereads InitApp instead, so the view always reflects the stored user.
        viewModel.getUserBeanMutableLiveData().observe(this, bean -> updateUser());
    }

    /**
     * 到VIP页面
     */
    private void toVip() {
        UmengEvent.addUmengLogString(InitApp.AppContext, "VIP", "my_vip");
        startActivity(new Intent(getActivity(), VipActivity.class));
    }

    /**
     * 退出提示
     */
    private void showExitDialog() {
        ExitDialog dialog = new ExitDialog(getActivity());
        dialog.setTitleText("退出提示");
        dialog.setContentText("确定退出当前账号？");
        // Logout runs only from the confirm button, after the dialog is dismissed. The cancel
        // button just closes the dialog.
        dialog.setRightButton("确定", v -> {
            dialog.dismiss();
            logOut();
        });
        dialog.setLeftButton("取消", v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // The stored user entry and token are overwritten with empty strings, with no server call
        // made here. updateUser then redraws from whatever InitApp.getUserBean returns afterwards.
        InitApp.saveString("user_bean", "");
        InitApp.setToken("");
        updateUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. For example, backing out of the cancellation
        // screen leaves the user signed in.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                showToast(getString(R.string.login_success_txt));
                viewModel.info();
            } else if (requestCode == 1002) {
                showToast("账号注销成功");
                logOut();
            }
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUser() {
        userBean = InitApp.getUserBean();
        // The text is reset before the checks so that a non-VIP user, or no user at all, always
        // sees 开通VIP. For example, after a VIP user logs out the bean is null, so 去续费 is replaced
        // and stays replaced.
        dataBinding.toVipBt.setText("开通VIP");
        if (null != userBean) {
            dataBinding.userName.setText(userBean.getName());
            dataBinding.zhuxiaoMent.setVisibility(View.VISIBLE);
            dataBinding.logoutTv.setVisibility(View.VISIBLE);
            dataBinding.linment.setVisibility(View.VISIBLE);

            if (userBean.getVip() > 0) {//vip
                dataBinding.toVipBt.setText("去续费");

                // This only ever hides the ad container and never shows it. Once a VIP user has
                // been drawn, the container stays gone for this view even after logout.
                if(dataBinding.adFragmeLayout.getVisibility() == View.VISIBLE){
                    dataBinding.adFragmeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // With no stored user, the app name stands in for the user name, and both account
            // actions are hidden because there is no account to act on.
            dataBinding.userName.setText(getString(R.string.app_name));
            dataBinding.zhuxiaoMent.setVisibility(View.GONE);
            dataBinding.logoutTv.setVisibility(View.GONE);
            dataBinding.linment.setVisibility(View.VISIBLE);
        }
        // The avatar is the bundled logo in both branches, whatever the user.
        dataBinding.ucAvater.setImageResource(R.mipmap.me_logo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume makes a login, logout or VIP change saved while another screen
        // was on top appear on return.
        updateUser();

    }

    @Override
    protected void setUpData() {
        dataBinding.setModel(viewModel);
        dataBinding.setLifecycleOwner(this);
    }

    @Override
    protected MainViewModel initViewModel() {
        // This is activity-scoped, so it is the same instance HomeFragment obtains when both share
        // an activity.
        return ViewModelProviders.of(getActivity()).get(MainViewModel.class);
    }

    @Override
    protected void showError(Object errorMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
