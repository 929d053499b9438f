/*
 * Home screen of feature tiles. Each tile records its tool type on the hosting MainActivity, then
 * either opens NetVideoActivity for the video-watermark flow or checks storage permission and
 * opens a media picker. Only the picture tile uses the image picker. The four video tools open the
 * same video picker, so the type stored on the activity is the only record here of which tool was
 * chosen. On every resume, a VIP user has the ad container hidden. The view model is scoped to the
 * activity, so it is shared with other fragments of that activity.
 */
package com.galsavan.videomark.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseLazyFragment;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.databinding.FragmentHomeBinding;
import com.galsavan.videomark.selector.PictureSelectorHelper;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.NetVideoActivity;
import com.galsavan.videomark.ui.activity.VipActivity;
import com.galsavan.videomark.utils.FileUtils;
import com.galsavan.videomark.utils.PermissionUtil;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.viewModel.home.MainViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class HomeFragment extends BaseLazyFragment<MainViewModel, FragmentHomeBinding> {


    public static final String TAG = "HomeFragment";


    /**
     * These tile codes are passed to startToNextActivity and stored on MainActivity. TYPE_TO_VIDEO
     * opens NetVideoActivity, TYPE_TO_PIC picks an image, and codes 2 through 5 all pick a video.
     */
    public static final int TYPE_TO_VIDEO = 0;
    public static final int TYPE_TO_PIC = 1;
    public static final int TYPE_TO_COMP = 2;
    public static final int TYPE_TO_GIF = 3;
    public static final int TYPE_TO_SPEED = 4;
    public static final int TYPE_TO_INVERTED = 5;

    /**
     * This is created in setUpView from the host activity. takePhoto depends on it, so no tile can
     * work before setUpView has run.
     */
    private RxPermissions rxPermissions;


    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setUpView() {
        rxPermissions = new RxPermissions(getActivity());

        dataBinding.videoWater.setOnClickListener(view -> {//视频加水印
            startToNextActivity(TYPE_TO_VIDEO);
        });

        dataBinding.picWater.setOnClickListener(view -> {//图片加水印
            startToNextActivity(TYPE_TO_PIC);
        });

        dataBinding.commpressIv.setOnClickListener(view -> {//视频压缩
            startToNextActivity(TYPE_TO_COMP);
        });

        dataBinding.videoToGifIv.setOnClickListener(view -> {//视频转GIF
            startToNextActivity(TYPE_TO_GIF);
        });

        dataBinding.videoSpeedIv.setOnClickListener(view -> {//视频变速
            startToNextActivity(TYPE_TO_SPEED);
        });

        dataBinding.invertedIv.setOnClickListener(view -> {//视频反转
            startToNextActivity(TYPE_TO_INVERTED);
        });

        dataBinding.toVipIv.setOnClickListener(view -> {//vip
            UmengEvent.addUmengLogString(InitApp.AppContext, "VIP", "home_page_vip");
            startActivity(new Intent(getActivity(), VipActivity.class));
        });

        // These are the press-animation scales: 1.05 for the two watermark tiles and 1.1 for all
        // other tiles.
        AnimUtil.setAnimView(dataBinding.videoWater, 1.05F);
        AnimUtil.setAnimView(dataBinding.picWater, 1.05F);
        AnimUtil.setAnimView(dataBinding.commpressIv, 1.1F);
        AnimUtil.setAnimView(dataBinding.videoToGifIv, 1.1F);
        AnimUtil.setAnimView(dataBinding.videoSpeedIv, 1.1F);
        AnimUtil.setAnimView(dataBinding.invertedIv, 1.1F);
        AnimUtil.setAnimView(dataBinding.toVipIv, 1.1F);
    }



    @Override
    public void onResume() {
        super.onResume();

        // This is checked on every resume, so a user who became VIP while another screen was on
        // top has the ad container hidden on return. This fragment never makes the container
        // visible again.
        UserBean userBean = InitApp.getUserBean();
        if (null != userBean) {
            if (userBean.getVip() > 0) {//是否是VIP。

                if(dataBinding.adFragmeLayout.getVisibility() == View.VISIBLE){
                    dataBinding.adFragmeLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 跳转
     *
     * @param type
     */
    private void startToNextActivity(int type) {
        ((MainActivity) getActivity()).setToNextType(type);
        // The type is stored on MainActivity before any screen or picker opens. The cast requires
        // this fragment to be hosted by MainActivity. An unknown type still gets stored but opens
        // nothing.
        switch (type) {
            case TYPE_TO_VIDEO:
                Intent toNetIntent = new Intent(getActivity(),NetVideoActivity.class);
                toNetIntent.putExtra("isVideo",true);
                startActivity(toNetIntent);
                break;
            case TYPE_TO_PIC:
                // Only the picture tile passes true, which selects the image picker. Compression,
                // GIF, speed and reverse all take the same video path.
                takePhoto(true);
                break;
            case TYPE_TO_COMP:
                takePhoto(false);
                break;
            case TYPE_TO_GIF:
                takePhoto(false);
                break;
            case TYPE_TO_SPEED:
                takePhoto(false);
                break;
            case TYPE_TO_INVERTED:
                takePhoto(false);
                break;

        }

    }

    @Override
    protected void setUpData() {
        dataBinding.setModel(viewModel);
        dataBinding.setLifecycleOwner(this);
    }

    @Override
    protected MainViewModel initViewModel() {
        // The provider is obtained from the activity rather than this fragment. Every fragment of
        // the same activity that asks for MainViewModel therefore gets one shared instance.
        return ViewModelProviders.of(getActivity()).get(MainViewModel.class);
    }

    /**
     * Errors reported through the base class are ignored on this screen.
     */
    @Override
    protected void showError(Object errorMsg) {
    }


    /**
     * 选择图片
     *
     * @param isImg
     */
    private void selectImage(boolean isImg) {
        // The app directory is made before the picker opens. The result of mkdirs is not checked,
        // so the picker opens either way.
        File appDir = new File(FileUtils.APP_DIR);

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        if (isImg) {
            PictureSelectorHelper.getInstance().selectImages(getActivity(), 1, 1, 188);
        } else {
            PictureSelectorHelper.getInstance().selectVideo(getActivity(), 188);

        }
    }

    /**
     * 存储权限
     *
     * @param isImg
     */
    private void takePhoto(boolean isImg) {
        // If storage permission is already held, the picker opens at once. Otherwise the single
        // combined result decides the outcome: granted opens the picker, a plain denial shows a
        // toast, and a denial with never-ask-again opens PermissionUtil's storage dialog. The
        // isImg flag is carried through unchanged in every case.
        if (PermissionUtil.lacksPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> { // will emit 1 Permission object
                        if (permission.granted) {
                            // All permissions are granted !
                            selectImage(isImg);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast("存储权限已被禁用，请去手机系统权限内开启");
                            // At least one denied permission without ask never again
                        } else {
                            PermissionUtil.showStorageDialog(getActivity());

                            // At least one denied permission with ask never again
                            // Need to go to the settings
                        }
                    });
        } else {
            selectImage(isImg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
