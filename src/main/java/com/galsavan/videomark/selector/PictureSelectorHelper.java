package com.galsavan.videomark.selector;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.galsavan.videomark.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

/**
 * Process-wide singleton. LazyHolder creates the instance on the first getInstance call, and class
 * initialisation keeps that thread-safe.
 */
public class PictureSelectorHelper {
    private PictureParameterStyle mPictureParameterStyle;

    private PictureSelectorHelper() {
    }

    public static PictureSelectorHelper getInstance() {
        return PictureSelectorHelper.LazyHolder.instance;
    }

    private static class LazyHolder {
        private static final PictureSelectorHelper instance = new PictureSelectorHelper();
    }

    /**
     * Opens the gallery for exactly one video, with minimum, maximum and video maximum all set to
     * 1. The result goes back to the activity under requestCode.
     */
    public void selectVideo(Activity activity, int requestCode) {
        // isReturnEmpty(false) means the user cannot confirm with nothing picked.
        // closeAndroidQChangeVideoWH receives true only below Android Q, because the argument is
        // the negated Q check.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.selectVideoTheme)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .isWithVideoImage(false)// 视频图片同选，开启后mimeType = PictureMimeType.ofAll()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量，如果没有图片最大图片选择数量 否则 maxSelectNum-maxVideoSelectNum = 图片最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                .setRequestedOrientation(-1)// 屏幕方向旋转 Activity screenOrientation
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isGif(false)// 是否显示gif图片
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat("video/mp4")// 拍照保存图片格式后缀,默认jpeg
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .circleDimmedLayer(false)// 圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .isOpenClickSound(false)// 是否开启预览界面音效
                .forResult(requestCode);
    }

    /**
     * Any mode other than 1 lists videos. count is the maximum selection, and count 1 switches to
     * single mode. The minimum stays 1 in every case.
     */
    public void selectImages(Activity activity, int mode, int count, int requestCode) {//1图片，2视频
        // imageFormat is a MIME type from API 29 on and a file suffix before that. Unlike
        // selectVideo, video and audio preview are off here. count bounds videos as well.
        PictureSelector.create(activity)
                .openGallery(mode == 1 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.selectVideoTheme)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .isWithVideoImage(false)// 视频图片同选，开启后mimeType = PictureMimeType.ofAll()
                .maxSelectNum(count)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(count)// 视频最大选择数量，如果没有图片最大图片选择数量 否则 maxSelectNum-maxVideoSelectNum = 图片最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                .setRequestedOrientation(-1)// 屏幕方向旋转 Activity screenOrientation
                .selectionMode(count == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isGif(false)// 是否显示gif图片
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "image/png" : ".png")// 拍照保存图片格式后缀,默认jpeg
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .circleDimmedLayer(true)// 圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .isOpenClickSound(false)// 是否开启预览界面音效
                .forResult(requestCode);
    }

    /**
     * ----------------------------------------------------这是可参考的微信风格的样式------------------------------------------------------------------
     */

    private PictureParameterStyle getWeChatStyle(Activity activity) {
        // 相册主题 使用微信方案
        if (mPictureParameterStyle != null) {
            // Cached after the first call. Colours resolved from the first activity's resources
            // are reused for every later activity.
            return mPictureParameterStyle;
        }
        // The colours below are read from the activity once, at this point. The fixed ones are
        // parsed from hex strings.
        mPictureParameterStyle = new PictureParameterStyle();

        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 相册状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(activity, R.color.color_F5F3F8);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(activity, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(activity, R.color.picture_color_53575e);
        // 相册右侧按钮 默认 字体颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(activity, R.color.picture_color_53575e);
        // 相册右侧按钮 选中 字体颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(activity, R.color.picture_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.selector_picture_wechat_num_checkbox;
        // 相册列表底下主要图片预览，编辑，裁剪
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 微信样式 相册勾选样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 相册返回箭头
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 图片列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(activity, R.color.picture_color_grey);
        //微信样式 选择图片样式0/9
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 微信样式 相册底部 已完成 可预览 字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(activity, R.color.white);
        // 微信样式 相册底部 不可预览 字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(activity, R.color.picture_color_9b);
        // 微信样式 相册底部 已完成 可点击 字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(activity, R.color.white);
        // 微信样式 相册底部 已完成 不可点击 字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(activity, R.color.color_99FFFFFF);
        // 微信样式 相册已完成 可点击 背景样式
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.shape_picture_select_right_color_fe6a9e;
        // 微信样式 相册已完成 不可点击 背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.shape_picture_select_right_color_99fe6a9e;
        // 微信样式 相册右侧 可点击 字体大小
        mPictureParameterStyle.pictureRightTextSize = 14;
        // 微信样式 相册列表标题字体大小
        mPictureParameterStyle.pictureTitleTextSize = 16;
        // 微信样式 相册底部 预览 字体大小
        mPictureParameterStyle.picturePreviewTextSize = 14;
        // 微信样式 预览界面 已选 字体大小
        mPictureParameterStyle.pictureWeChatPreviewSelectedTextSize = 14;
        // 微信样式 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(activity, R.color.picture_color_half_grey);
        // 底部NavigationBar Color
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // Overrides the pictureWeChatChooseStyle assigned earlier in this method. This later value
        // is the one kept.
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.selector_report_check;

        return mPictureParameterStyle;
    }
}
