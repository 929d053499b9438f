/*
 * Turns a pasted share link into a playable video or a set of images that can be saved to the
 * gallery. The first URL in addressEt is sent to MainViewModel.video, and its VideoBean result
 * sets isVideo and switches from the step 1 panel to step 2. In step 2, a video plays in videoView
 * and images are shown in the banner. Saving runs toOutPut, then outVideo, which hands one URL at
 * a time to the PicVideoLoadManger singleton and reads the result from the listener set right
 * after. The fields mVideoPath, banners, imageListJson, isVideo and number are shared by these
 * steps, and onResume offers any new link found on the clipboard.
 */
package com.galsavan.videomark.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.azhon.basic.base.BaseActivity;
import com.azhon.basic.utils.AnimUtil;
import com.galsavan.dkplayer.AndroidMediaPlayerFactory;
import com.galsavan.dkplayer.VideoView;
import com.galsavan.dkplayer.contriller.StandardVideoController;
import com.galsavan.dkplayer.contriller.component.ClipVodControlView;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.adapter.ImageTitleNumAdapter;
import com.galsavan.videomark.bean.ChangeImageViewBean;
import com.galsavan.videomark.bean.VideoBean;
import com.galsavan.videomark.databinding.ActivityNetVideoBinding;
import com.galsavan.videomark.down.DownloadVideoListener;
import com.galsavan.videomark.down.PicVideoLoadManger;
import com.galsavan.videomark.ui.dialog.ExitDialog;
import com.galsavan.videomark.ui.dialog.VipDialog;
import com.galsavan.videomark.utils.GsonUtils;
import com.galsavan.videomark.utils.LogUtils;
import com.galsavan.videomark.utils.MediaScannerConnectionUtils;
import com.galsavan.videomark.utils.RxBus;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.viewModel.home.MainViewModel;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.NumberIndexIndicatorNew;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.TransfereeNew;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vansz.glideimageloader.GlideImageLoader;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Registered in initView as the listener of the ClipVodControlView; both progress callbacks are
 * left empty.
 */
public class NetVideoActivity extends BaseActivity<MainViewModel, ActivityNetVideoBinding> implements ClipVodControlView.VideoProgressUpdateListener {
    /**
     * URL used by the player and by the video download. A video result replaces it with the
     * resolved URL. An image result replaces it with the first URL found in the input, which is
     * then only shown as text.
     */
    private String mVideoPath = "http://video.example/record_1626266912112";
    /**
     * Set to true by mOnStateChangeListener when playback reaches the completed state.
     */
    private boolean isComplete = false;
    /**
     * Image URLs shown by the banner. A download consumes the list from its head, and updateImage
     * rebuilds it afterwards from imageListJson.
     */
    private List<String> banners = new ArrayList<>();
    private List<String> bannersType = new ArrayList<>();
    /**
     * Chooses between the player and the banner in toStep2, and between a video and an image
     * download in outVideo. It is set each time a VideoBean arrives.
     */
    boolean isVideo = true;
    String mText;
    int oldIndex = -1;
    /**
     * Latest list from the view model's list live data; getHelpText joins its entries into the
     * help text.
     */
    List<String> beans = new ArrayList<>();
    VideoBean mVideoBean;
    /**
     * Image count taken before a batch download, used for the "n/total" progress text.
     */
    int picSize = 0;
    /**
     * Banner index from the last ChangeImageViewBean event; the preview's save button uses it to
     * pick which URL in banners to download.
     */
    int indexPic = 0;
    protected TransfereeNew transferee;
    /**
     * While nonzero, a user of type 0 sees VipDialog before saving. Successful saves put it back
     * to 2 whenever it is 0.
     */
    int number = 2;
    private RxPermissions rxPermissions;
    /**
     * JSON copy of the image list, taken after changePic. It restores banners once a download has
     * emptied the list.
     */
    String imageListJson = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_net_video;
    }


    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // FLAG_SECURE keeps the window content out of screenshots and recent-apps thumbnails.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        UmengEvent.addUmengLogString(this, "home_page", "analysis");
        setStatusBarColorW(this, R.color.transparent, false);
        transferee = TransfereeNew.getDefault(this);
        rxPermissions = new RxPermissions(this);
        // useBanner adds this observer again each time it rebuilds the banner.
        dataBinding.banner.addBannerLifecycleObserver(this);

        dataBinding.backImg.setOnClickListener(v ->
        {
            onBackPressed();
        });
        dataBinding.formatBt.setOnClickListener(v ->
        {
            getVideoImage();

        });
        dataBinding.outputBt.setOnClickListener(v ->
        {
            toOutPut();
        });
        dataBinding.qingchuBt.setOnClickListener(v ->
        {
            // Clearing the input also returns to step 1, which pauses any playing video.
            dataBinding.addressEt.setText("");
            toBackStep1();
        });
        dataBinding.helpIv.setOnClickListener(v ->
                toHelp());

        // The control view reports progress back to this activity; looping makes a result replay
        // until the user leaves step 2.
        StandardVideoController controller = new StandardVideoController(this);
        ClipVodControlView controlView = new ClipVodControlView(this);
        controlView.hideBottomAllContainer(false);
        controlView.setVideoStateListener(this);
        controller.addControlComponent(controlView);
        dataBinding.videoView.setVideoController(controller);
        dataBinding.videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        dataBinding.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        dataBinding.videoView.setPlayerBackgroundColorBack(R.drawable.video_bg_null);
        dataBinding.videoView.addOnStateChangeListener(mOnStateChangeListener);
        dataBinding.videoView.setLooping(true);
        AnimUtil.setAnimView(dataBinding.formatBt);
        AnimUtil.setAnimView(dataBinding.helpIv);
        AnimUtil.setAnimView(dataBinding.backImg);
        AnimUtil.setAnimView(dataBinding.qingchuBt);
        AnimUtil.setAnimView(dataBinding.outputBt);

        // A link passed in the "bean" extra only fills the field; extraction still waits for
        // formatBt.
        mText = getIntent().getStringExtra("bean");
        if (!TextUtils.isEmpty(mText))
            dataBinding.addressEt.setText(mText);
        // Requests the list that arrives later in the list observer below.
        viewModel.waterConfig("video");

        // Shows the cached help text at once. The observer then replaces it and caches the new
        // text under the same key.
        dataBinding.contTv.setText(InitApp.getString("water_video", ""));
        viewModel.getListMutableLiveData().observe(this, listBeans ->
        {
            beans = listBeans;
            String helpText = getHelpText(listBeans);
            InitApp.saveString("water_video", helpText);
            dataBinding.contTv.setText(helpText);
        });
        // Dismisses the progress dialog opened by getVideoImage, because a failed request ends
        // here instead of in the VideoBean observer.
        viewModel.getErrorMesageMutableLiveData().observe(this, errorMesage ->
        {
            dismissDialog();
            showToast(errorMesage.errorMessage);

        });
        // A non-empty img_list selects image mode. Otherwise a non-empty url selects video mode,
        // and a null bean or an empty url only shows a toast and stays on step 1.
        viewModel.getVideoBeanMutableLiveData().observe(this, videoBean ->
        {
            dismissDialog();
            mVideoBean = videoBean;
            if (videoBean != null) {
                if (videoBean.getImg_list() != null && videoBean.getImg_list().size() > 0) {
                    isVideo = false;
                    // changePic edits the bean's own list in place, and it runs before the list is
                    // turned into JSON. So imageListJson holds the "http:"-prefixed URLs that later
                    // rebuild banners.
                    banners = changePic(videoBean.getImg_list());
                    imageListJson = GsonUtils.beanToJSONString(videoBean.getImg_list());
                    // In image mode this URL is only displayed on step 2. The player is not
                    // started, because toStep2 takes the banner branch.
                    mVideoPath = getCompleteUrl(dataBinding.addressEt.getText().toString());
                    dataBinding.step2AddrTv.setText(mVideoPath);
                    toStep2();
                } else {
                    isVideo = true;
                    // Without a url there is nothing to play, so the view stays on step 1.
                    if (TextUtils.isEmpty(videoBean.getUrl())) {
                        showToast("因政策问题，此视频暂不支持解析");
                    } else {
                        mVideoPath = videoBean.getUrl();
                        toStep2();
                    }

                }
            } else {
                showToast("因政策问题，此视频暂不支持解析");

            }
        });

        // info() is requested only when a user bean is stored.
        if (InitApp.getUserBean() != null)
            viewModel.info();

    }

    private List<String> changePic(List<String> img_list) {
        for (int i = 0; i < img_list.size(); i++) {
            if (img_list.get(i).startsWith("//")) {
                img_list.set(i, "http:" + img_list.get(i));
            }
        }
        return img_list;
    }

    private void getVideoImage() {
        if (TextUtils.isEmpty(dataBinding.addressEt.getText().toString())) {
            showToast("地址不能为空");
            hideSoftInput();
            return;
        }
        // 获取用户输入的网址 判断非法
        String url = getCompleteUrl(dataBinding.addressEt.getText().toString().trim());


        if (TextUtils.isEmpty(url)) {
            hideSoftInput();

            showToast("请输入正确的地址");
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("ftp")) {
            showToast("请输入正确的地址");
            hideSoftInput();
            return;
        }
        hideSoftInput();
        // 解析图片或者视频
        showDialog("正在提取中…");
        // The progress dialog is closed by either the VideoBean observer or the error observer.
        viewModel.video(url);
    }

    /**
     * Joins the entries with "/" and adds no separator after the last one, so ["a","b","c"] gives
     * "a/b/c" inside the parentheses. An empty list leaves the parentheses empty.
     */
    private String getHelpText(List<String> listBeans) {
        LogUtils.i("回调：" + listBeans.toString());
        StringBuilder text = new StringBuilder();
        text.append("1、进入需要去水印去片尾的app后（");
        for (int i = 0; i < listBeans.size(); i++) {
            if (i == listBeans.size() - 1) {
                text.append(listBeans.get(i));
            } else {
                text.append(listBeans.get(i) + "/");
            }
        }
        text.append("）点击视频【分享】图标-点击【复制链接】-返回此页面长按粘贴后【提取】。提取成功后即去除了水印及片尾，可点击【保存到相册】保存至手机相册。");
        return text.toString();
    }

    /**
     * The help dialog shows the current contTv text followed by a fixed second section.
     */
    private void toHelp() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setTitleText("提取视频去水印方法");
        exitDialog.setContentText(dataBinding.contTv.getText().toString() + "\n" + "2、为什么水印没去掉\n我们能提取99%以上视频，但若原作者上传的视频本身就有水印或政策原因则无法去除水印。");
        exitDialog.setRightButton("知道了", v -> {
            exitDialog.dismiss();
        });
        exitDialog.show();
        exitDialog.setContentGravity(Gravity.LEFT);
        exitDialog.setContentSize(14);
    }

    /**
     * Releases any earlier playback before setting the new URL, so a second extraction replaces
     * the first stream instead of adding to it.
     */
    private void initPlayer() {
        if (dataBinding.videoView != null) {
            dataBinding.videoView.release();
        }
        dataBinding.videoView.setUrl(mVideoPath);
        dataBinding.step2AddrTv.setText(mVideoPath);

        dataBinding.videoView.start();
    }

    /**
     * 恢复播放视频并检查剪贴板
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Activity恢复时也要恢复播放器
        if (dataBinding.videoView != null)
            dataBinding.videoView.resume();
        initClip();
    }

    /**
     * 暂停播放视频 让Activity暂停时也暂停播放视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        //Activity暂停时也要暂停播放器
        if (dataBinding.videoView != null)
            dataBinding.videoView.pause();
    }
    /**
     * 释放播放视频资源
     *
     */
    @Override
    protected void onDestroy() {
        // Ending the RxBus subscription stops bus events from reaching the binding of a destroyed
        // activity.
        super.onDestroy();
        //释放播放器所有资源
        if (dataBinding.videoView != null)
            dataBinding.videoView.release();
        if (mEventSubscription != null)
            mEventSubscription.unsubscribe();
    }

    @Override
    protected void showError(Object errorMsg) {

    }

    @Override
    public void onVideoProgressUpdate(long currentPosition, long duration, int bufferPercentage) {

    }

    @Override
    public void onSeekBarProgressUpdate(long videoPosition) {

    }

    /**
     * 播放状态监听
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            // 播放完成
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                isComplete = true;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    /**
     * 继续播放视频
     */
    private boolean startVideo() {
        if (dataBinding.videoView != null && dataBinding.videoView.getVisibility() == View.VISIBLE) {
            dataBinding.videoView.resume();
            return true;
        }
        return false;
    }

    /**
     * Same visibility guard as startVideo, but calls start() instead of resume().
     */
    private boolean resumeVideo() {
        if (dataBinding.videoView != null && dataBinding.videoView.getVisibility() == View.VISIBLE) {
            dataBinding.videoView.start();
            return true;
        }
        return false;
    }

    /**
     * 暂停播放视频
     */
    private void pauseVideo() {
        if (dataBinding.videoView != null && dataBinding.videoView.isPlaying()) {
            dataBinding.videoView.pause();
        }
    }

    /**
     * The progress value is passed straight to seekTo as the playback position.
     */
    private void seekVideo(int progress) {
        if (dataBinding.videoView != null && dataBinding.videoView.getVisibility() == View.VISIBLE) {
            dataBinding.videoView.seekTo(progress);
        }
    }

    /**
     * Users of type 0 save directly only when number is 0; otherwise VipDialog decides. Every
     * other user type saves at once.
     */
    private void toOutPut() {

        if (InitApp.getUserType() == 0) {
            if (number == 0)
                outVideo();
            else {
                VipDialog vipDialog = new VipDialog(NetVideoActivity.this, 0, number);
                vipDialog.setOnToVipListener(new VipDialog.OnToVipListener() {
                    @Override
                    public void toVip(int requestCode) {
                        // The result comes back in onActivityResult, where a successful result
                        // starts toOutPut again.
                        startActivityForResult(new Intent(NetVideoActivity.this, VipActivity.class), requestCode);

                    }

                    @Override
                    public void toLook(int id) {
                        // For -666, the counter stored under a key built from
                        // StringUtils.stringLauch of the current time is read with default 3,
                        // lowered by one and saved before saving the media. With no stored value,
                        // 2 is written.
                        if (id == -666) {
                            InitApp.saveInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), InitApp.getInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), 3) - 1);
                            outVideo();
                        } else {
                            // Every other id only records an event and saves nothing.
                            if (id == 2) {
                                UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "parse_save_ad");
                            } else {
                                UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "parse_save_ad1");

                            }
                            LogUtils.i("1111111111111111111111111");
                        }
                    }
                });
                vipDialog.show();

            }
        } else {
            outVideo();
        }

    }

    /**
     * Video mode downloads mVideoPath through the loader and reports the result on its listener.
     * Image mode records the count, shows "1/N" and starts the chain in updateImage.
     */
    private void outVideo() {
        UmengEvent.addUmengLogString(this, "home_page", "analysis_out");

        if (isVideo) {
            PicVideoLoadManger.getInstance().loadVideo(dataBinding.outputBt, this, mVideoPath);
            PicVideoLoadManger.getInstance().setDownloadVideoListener(new DownloadVideoListener() {
                @Override
                public void onFailure() {
                    showToast("因政策问题，此视频暂不支持解析");
                }

                @Override
                public void onSuccess(String path) {
                    showToast("下载成功,请到相册查看！");
                    MediaScannerConnectionUtils.refresh(NetVideoActivity.this, path);
                    // A completed save puts number back to 2 when it had reached 0.
                    if (number == 0) {
                        number = 2;
                    }
                }
            });
        } else {
            picSize = banners.size();
            showDialog("正在下载图片1/" + picSize);

            updateImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK tries the save again, and toOutPut checks the user
        // type once more.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                toOutPut();
            }
        }
    }

    /**
     * Downloads the images one at a time, taking them from the head of banners. Each callback
     * removes the head and calls this method again until the list is empty. Then banners is
     * rebuilt from the JSON in imageListJson and the banner is redrawn, because the download
     * emptied it.
     */
    private void updateImage() {

        // A failed image is dropped and the chain moves on to the next one. With 3 images and the
        // first failing, banners drops to 2 and the progress text reads "2/3". The final toast
        // depends only on how the last image ended.
        if (banners != null && banners.size() > 0) {
            PicVideoLoadManger.getInstance().loadImage(dataBinding.outputBt, this, banners.get(0));

            PicVideoLoadManger.getInstance().setDownloadVideoListener(new DownloadVideoListener() {
                @Override
                public void onFailure() {
                    banners.remove(0);
                    if (banners.size() == 0) {
                        showToast("下载失败,请检查网络重试");
                        // The download emptied the shared list, so the display list is rebuilt
                        // from the JSON copy and the banner is redrawn.
                        banners = new ArrayList<>(Arrays.asList(new Gson().fromJson(imageListJson, String[].class)));
                        useBanner();
                        dismissDialog();
                    } else {
                        showToast("下载失败,请检查网络重试");
                        showDialog("正在下载图片" + (picSize - banners.size() + 1) + "/" + picSize);
                        updateImage();
                    }
                }

                @Override
                public void onSuccess(String path) {
                    banners.remove(0);
                    MediaScannerConnectionUtils.refresh(NetVideoActivity.this, path);

                    if (banners.size() == 0) {
                        showToast("图片下载成功,请到相册查看！");
                        // Same restore as the failure path, followed by the same reset of number
                        // as a video save.
                        banners = new ArrayList<>(Arrays.asList(new Gson().fromJson(imageListJson, String[].class)));

                        useBanner();
                        if (number == 0) {
                            number = 2;
                        }
                        dismissDialog();

                    } else {
                        showDialog("正在下载图片" + (picSize - banners.size() + 1) + "/" + picSize);
                        updateImage();
                    }
                }
            });
        }
    }

    /**
     * Shows the input panel and pauses playback if a video is playing.
     */
    private void toBackStep1() {
        dataBinding.showStep1.setVisibility(View.VISIBLE);
        dataBinding.showStep2.setVisibility(View.GONE);
        pauseVideo();
    }

    /**
     * Shows the result panel. A video starts playing at once, and images get a freshly built
     * banner.
     */
    private void toStep2() {
        dataBinding.showStep1.setVisibility(View.GONE);
        dataBinding.showStep2.setVisibility(View.VISIBLE);
        if (isVideo) {
            dataBinding.videoView.setVisibility(View.VISIBLE);
            dataBinding.banner.setVisibility(View.GONE);
            dataBinding.leftIv.setVisibility(View.GONE);
            dataBinding.rightIv.setVisibility(View.GONE);

            initPlayer();
        } else {
            dataBinding.videoView.setVisibility(View.GONE);
            dataBinding.banner.setVisibility(View.VISIBLE);
            dataBinding.leftIv.setVisibility(View.VISIBLE);
            dataBinding.rightIv.setVisibility(View.VISIBLE);

            useBanner();
        }
    }


    /**
     * 过滤文字找到有效的url
     *
     * @param content
     * @return 找到的url，没有则为null
     */
    public static String getCompleteUrl(String content) {
        Pattern p = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        m.find();
        try {
            return m.group();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    ImageTitleNumAdapter bannerImageAdapter;
    private Subscription mEventSubscription;

    /**
     * Builds a new adapter over banners, the arrow buttons and the preview click on every call. It
     * also replaces the bus subscription, so repeated calls leave a single subscription.
     */
    public void useBanner() {

        bannerImageAdapter = new ImageTitleNumAdapter(banners);
        dataBinding.banner.setAdapter(bannerImageAdapter);
        dataBinding.banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        dataBinding.banner.setIndicatorSelectedWidth(10);//设置选中时 长度
        dataBinding.banner.setIndicatorNormalWidth(10);//设置其他 指示器宽度
        dataBinding.banner.setIndicatorHeight(10);
        dataBinding.banner.setIndicatorSelectedColor(getResources().getColor(R.color.colorPrimary));
        dataBinding.banner.setIndicatorNormalColor(getResources().getColor(R.color.white));


        dataBinding.banner.isAutoLoop(false);
        dataBinding.banner.setOnBannerListener((data, position) -> {
            // The preview gets its own save button, which downloads banners.get(indexPic) instead
            // of the item that was clicked.
            View view = View.inflate(getBaseContext(), R.layout.layout_custom, null);
            List<String> paths = new ArrayList<>();
            TextView down = view.findViewById(R.id.down_iv);
            down.setOnClickListener(v -> takePhoto(banners.get(indexPic)));
            down.setVisibility(View.VISIBLE);
            AnimUtil.setAnimView(down);

            // The preview receives a copy, so later changes to banners do not change its list.
            paths.addAll(banners);
            transferee.apply(
                    TransferConfig.build()
                            .setCustomView(view)
                            .setBackgroundColor(getResources().getColor(R.color.white))
                            .setIndexIndicator(new NumberIndexIndicatorNew())
                            .setNowThumbnailIndex(position)
                            .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                            .setSourceUrlList(paths)
                            .create()
            ).show();
        });
        dataBinding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dataBinding.leftIv.setOnClickListener(v ->
        {
            // At the first item, left wraps to the last item without animation, and at the last
            // item, right wraps to 0. Both wraps read banners.size() when the button is tapped.
            if (dataBinding.banner.getCurrentItem() > 0)
                dataBinding.banner.setCurrentItem(dataBinding.banner.getCurrentItem() - 1);
            else
                dataBinding.banner.setCurrentItem(banners.size() - 1, false);
        });
        dataBinding.rightIv.setOnClickListener(v ->
        {
            if (dataBinding.banner.getCurrentItem() == banners.size() - 1)
                dataBinding.banner.setCurrentItem(0, false);
            else
                dataBinding.banner.setCurrentItem(dataBinding.banner.getCurrentItem() + 1);
        });
        AnimUtil.setAnimView(dataBinding.leftIv, 0.7f);
        AnimUtil.setAnimView(dataBinding.rightIv, 0.7f);

        bannerImageAdapter.notifyDataSetChanged();
        // The bus is a singleton: the subscription of an earlier call ends before the new one.
        if (mEventSubscription != null)
            mEventSubscription.unsubscribe();
        // Each ChangeImageViewBean sets indexPic and moves the banner to index + 1 without
        // animation.
        mEventSubscription = RxBus.getInstance()
                .toObservable(ChangeImageViewBean.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(bean ->
                {
                    indexPic = bean.getIndex();
                    LogUtils.i("下标:" + indexPic);
                    dataBinding.banner.setCurrentItem(indexPic + 1, false);
                });
    }
    /**
     * Saves one image from the preview; a successful save closes the preview.
     */
    private void takePhoto(String url) {
        PicVideoLoadManger.getInstance().loadImageSigle(dataBinding.outputBt, this, url);
        PicVideoLoadManger.getInstance().setDownloadVideoListener(new DownloadVideoListener() {
            @Override
            public void onFailure() {
                showToast("因政策问题，此图片暂不支持解析");
            }

            @Override
            public void onSuccess(String path) {
                transferee.dismiss();
                showToast("图片下载成功,请到相册查看！");
                MediaScannerConnectionUtils.refresh(NetVideoActivity.this, path);
            }
        });
    }

    /**
     * While step 2 is showing, back returns to the input panel instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (dataBinding.showStep2.getVisibility() == View.VISIBLE) {
            toBackStep1();
        } else
            super.onBackPressed();

    }

    /**
     * Compares each clip item with the text stored under "last_clip". A match returns from the
     * whole check, so the same clip is offered only once. New text containing "http" is stored and
     * offered. A non-text item whose getText() is null raises the NullPointerException caught
     * below, which ends the loop.
     */
    private void initClip() {
        try {

            // 获取剪切板中的东西
            // Posted to the decor view, so the clipboard is read on the UI thread after onResume
            // has returned.
            getWindow().getDecorView().post(() ->
            {
                // The inner try covers clipboard reads that yield null data or null text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cmb.hasPrimaryClip()) {
                    try {
                        ClipData clipData = cmb.getPrimaryClip();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            if (item != null) {
                                String string = item.getText().toString();
                                LogUtils.i("剪贴板上的内容：" + string);
                                if (string.equals(InitApp.getString("last_clip", ""))) {
                                    return;
                                }
                                if (string.contains("http")) {
                                    InitApp.saveString("last_clip", string);
                                    showNextDialog(string);
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming puts the whole clip text into the field and returns to step 1. The URL is picked
     * out of that text only when the user taps formatBt.
     */
    private void showNextDialog(String s) {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setTitleText("要打开剪贴板中的链接嘛？");
        exitDialog.setContentText(s);
        exitDialog.setRightButton("去提取", v -> {
            exitDialog.dismiss();
            toNet(s);


        });
        exitDialog.setLeftButton("取消", v -> {
            exitDialog.dismiss();
        });
        exitDialog.show();
        exitDialog.setContentGravity(Gravity.LEFT);
    }

    /**
     * Going back to step 1 pauses any current video before the new link is extracted.
     */
    private void toNet(String s) {
        dataBinding.addressEt.setText(s);
        toBackStep1();
    }


}
