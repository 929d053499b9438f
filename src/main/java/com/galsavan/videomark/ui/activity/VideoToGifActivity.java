/*
 * Lets the user pick a window of up to ten seconds from a local video and export that window as a
 * GIF. The video path comes from the intent. It drives a player with a clip control view, and a
 * background task pulls thumbnail frames that MyHandler collects on the main thread and hands to
 * the thumbnail strip. Scrolling the strip or dragging the ThumbnailView borders turns pixel
 * positions into mStartTime and mEndTime in milliseconds. Playback loops back to the start once
 * progress reaches the end. Saving goes through a user-type check, possibly a VipDialog, and then
 * FunctionWrapper.videoToGif with whole-second values.
 */
package com.galsavan.videomark.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.dkplayer.AndroidMediaPlayerFactory;
import com.galsavan.dkplayer.VideoView;
import com.galsavan.dkplayer.contriller.StandardVideoController;
import com.galsavan.dkplayer.contriller.component.ClipVodControlView;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.adapter.ThumbAdapter;
import com.galsavan.videomark.ffmpeg.FunctionResultListener;
import com.galsavan.videomark.ffmpeg.FunctionWrapper;
import com.galsavan.videomark.ui.dialog.VipDialog;
import com.galsavan.videomark.ui.view.ThumbnailView;
import com.galsavan.videomark.utils.DeviceUtil;
import com.galsavan.videomark.utils.FileUtils;
import com.galsavan.videomark.utils.LogUtils;
import com.galsavan.videomark.utils.MediaScannerConnectionUtils;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoToGifActivity extends BaseVideoActivity implements View.OnClickListener, ClipVodControlView.VideoProgressUpdateListener {

    private AppCompatImageView backButton;
    private AppCompatTextView titleTv;

    private VideoView mVideoView;
    private ImageView mCloseBtn;
    private Button mSaveBtn;
    private TextView mSelectTime;
    private ImageView mVideoState;

    private String mVideoPath;
    /**
     * Set only when playback completes; the play toggle then replays from the start instead of
     * resuming.
     */
    private boolean isComplete = false;

    /**
     * Holds the activity weakly; every thumbnail message from the background task is handled
     * through it on the main thread.
     */
    private Handler myHandler = new MyHandler(this);
    private RecyclerView mThumbRecyclerView;
    /**
     * Total scroll range of the thumbnail strip in pixels, refreshed on scroll, on border drag and
     * after thumbnails load.
     */
    public int mTotolWidth;
    public int mRecyclerWidth;
    public int mVideoHeight;
    public int mVideoWidth;
    public String mVideoRotation;
    /**
     * Start and end of the selected window in milliseconds, derived from pixel ratios of the
     * strip.
     */
    public float mStartTime = 0;
    public float mEndTime;
    /**
     * Window length in whole seconds, capped at 10 and lowered for shorter clips or narrower
     * borders.
     */
    public int mThumbSelTime = 10;
    /**
     * Updated only by the strip's scroll listener, so the border listener sees 0 until the strip
     * has scrolled.
     */
    public int mHorizontalScrollOffset;
    public LinearLayoutManager mLinearLayoutManager;
    public ThumbAdapter mThumbAdapter;
    public ThumbnailView mThumbnailView;
    public int mVideoDuration;
    public AsyncTask<Void, Void, Boolean> mAsyncTask;
    private LinearLayout topLyF;

    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            // Mirrors the player state onto the selected state of the play toggle, which onClick
            // later reads to decide between pause and start.
            switch (playState) {
                case VideoView.STATE_PLAYING:
                    mVideoState.setSelected(true);
                    break;
                case VideoView.STATE_PAUSED:
                    mVideoState.setSelected(false);
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    // 播放到了结尾
                    isComplete = true;
                    mVideoState.setSelected(false);
                    break;
                case VideoView.STATE_BUFFERING:
                case VideoView.STATE_BUFFERED:
                    // While buffering, the toggle follows whether the player is actually playing.
                    mVideoState.setSelected(mVideoView.isPlaying());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_video_gif);
        // initView must run first because parseIntent and initListener both use the views it looks
        // up.
        initView();
        parseIntent();
        initListener();
    }

    private void initView() {
        UmengEvent.addUmengLogString(this, "home_page", "gif");
        topLyF = findViewById(R.id.top_ly_f);
        backButton = findViewById(R.id.back_button);
        titleTv = findViewById(R.id.title_tv);
        mVideoView = findViewById(R.id.exo_video);
        mCloseBtn = findViewById(R.id.close_btn);
        mSaveBtn = findViewById(R.id.save_btn);
        mVideoState = findViewById(R.id.video_state);
        mSelectTime = findViewById(R.id.local_select_time);
        mThumbnailView = findViewById(R.id.local_thumb_view);
        mThumbRecyclerView = findViewById(R.id.local_recycler_view);

        titleTv.setText("转GIF");

        mCloseBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mVideoState.setOnClickListener(this);
        backButton.setOnClickListener(this);

        AnimUtil.setAnimView(mCloseBtn);
        AnimUtil.setAnimView(mSaveBtn);
        AnimUtil.setAnimView(mVideoState);
        AnimUtil.setAnimView(backButton);
    }


    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent the player, adapter and thumbnail task are never set up, and
        // mAsyncTask stays null.
        if (intent == null) return;
        mVideoPath = intent.getStringExtra("path");
        StandardVideoController controller = new StandardVideoController(this);
        ClipVodControlView clipVodControlView = new ClipVodControlView(this);
        clipVodControlView.hideBottomAllContainer(true);
        clipVodControlView.setVideoStateListener(this);
        controller.addControlComponent(clipVodControlView);

        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.setUrl(mVideoPath); //设置视频地址
        mVideoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);

        mThumbAdapter = new ThumbAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mThumbRecyclerView.setLayoutManager(mLinearLayoutManager);
        mThumbRecyclerView.setAdapter(mThumbAdapter);
        // The two crop borders can come no closer than one sixth of the screen width.
        mThumbnailView.setMinInterval(DeviceUtil.SCREEN_WIDTH / 6);
        initThumbs();
    }


    private void initListener() {

        mThumbRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Start time is the left border plus the scroll offset, as a share of the total
                // width, times the duration. For example, with left 50, offset 450, total 2000 and
                // duration 20000, the ratio is 0.25, so the window runs from 5000 to 5000 +
                // mThumbSelTime * 1000 = 15000 ms.
                super.onScrolled(recyclerView, dx, dy);
                // 所有条目宽度和
                mTotolWidth = mThumbRecyclerView.computeHorizontalScrollRange();
                // 水平滑动距离
                mHorizontalScrollOffset = mThumbRecyclerView.computeHorizontalScrollOffset();
                // 剪切框水平距水平滑动距离
                float diff = mThumbnailView.getLeftInterval() + mHorizontalScrollOffset;
                // 滑动到左边的时候的占比
                float differ = diff / mTotolWidth;
                // 更新视频开始时间
                mStartTime = mVideoDuration * differ;
                // 矫正视频结束时间
                mEndTime = (int) mStartTime + mThumbSelTime * 1000;
                // 滑到最右端且右框在最右边时，以视频结尾为结束时间
                if (mThumbRecyclerView.computeHorizontalScrollExtent() + mHorizontalScrollOffset == mTotolWidth
                        && mThumbnailView.getRightInterval() == mThumbnailView.getTotalWidth()) {
                    // When the strip is scrolled fully right and the right border sits at the
                    // view's full width, the window is pinned to the clip's end. With duration
                    // 20000 and 10 s, it runs from 10000 to 20000 ms.
                    mEndTime = mVideoDuration;
                    mStartTime = mEndTime - mThumbSelTime * 1000;
                }
            }

           @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, including the start of a drag and the return
                // to idle, so the player keeps jumping to the current start.
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动状态变化时视频滑动到开始时间
                seekVideo((int) mStartTime);
            }
        });

        mThumbnailView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
            // Recomputes the start from the left border and the last scroll offset in the same way
            // as the scroll listener, then derives the length from the border gap.
            @Override
            public void OnScrollBorder(float left, float right) {
                // 所有条目宽度和
                mTotolWidth = mThumbRecyclerView.computeHorizontalScrollRange();
                // 获取左剪切框位置
                float leftBorder = mThumbnailView.getLeftInterval();
                // 左框位置加水平滑动距离
                float leftOffset = leftBorder + mHorizontalScrollOffset;
                // 获取开始时间百分比
                float startRatio = leftOffset / mTotolWidth;
                // 获取开始时间
                mStartTime = mVideoDuration * startRatio;
                // 获取右框位置
                float rightBorder = mThumbnailView.getRightInterval();
                // 动态改变最大10秒
                mThumbSelTime = (int) (10.0f * (rightBorder - leftBorder) / (DeviceUtil.SCREEN_WIDTH - DeviceUtil.dip2px(24.0F)));
                // The length is the border gap as a fraction of the screen width minus dip2px(24),
                // times 10, truncated. If that inner width is 1000 px and the borders are 450 px
                // apart, 10 * 450 / 1000 = 4.5 becomes 4 s and the end becomes start + 4000 ms.
                if (mThumbSelTime >= 10) {
                    mThumbSelTime = 10;
                }
                // The label always states a 10-second maximum, whatever the clip length.
                mSelectTime.setText("最多可生成" + 10 + "秒GIF，已选取" + mThumbSelTime + "秒");
                // 改变右边时间
                mEndTime = mStartTime + mThumbSelTime * 1000;
            }

            @Override
            public void onScrollStateChange() {
                // 滑动停止时视频滑动到开始时间
                seekVideo((int) mStartTime);
                // Once a border drag stops, the player seeks to the new start and then resumes
                // playback.
                startVideo();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.back_button:
                finish();
                break;
            case R.id.save_btn:
                saveVideo();
                break;
            case R.id.video_state:
                // Three cases. If playing and not complete, it pauses. After completion, it clears
                // the flag and replays. Otherwise it resumes.
                if (mVideoState.isSelected() && !isComplete) {
                    pauseVideo();
                } else if (isComplete) {
                    isComplete = false;
                    if (mVideoView != null) {
                        mVideoView.replay(true);
                    }
                } else {
                    startVideo();
                }
                break;
            default:
                break;
        }


    }

    private void saveVideo() {
        // User type 0 gets the dialog with code 3. Its toVip path starts VipActivity with that
        // code as the request code, and onActivityResult retries saving on success.
        if (InitApp.getUserType() == 0) {
            VipDialog dialog = new VipDialog(this, 3);
            dialog.setOnToVipListener(new VipDialog.OnToVipListener() {
                @Override
                public void toVip(int code) {
                    startActivityForResult(new Intent(VideoToGifActivity.this, VipActivity.class), code);
                }

                @Override
                public void toLook(int code) {
                    // Code -666 reads a counter stored under a key built with
                    // StringUtils.stringLauch from the current time, defaults it to 3, stores it
                    // minus one and exports. Other codes only log an event.
                    if (code == -666) {
                        InitApp.saveInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), InitApp.getInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), 3) - 1);
                        toOutVideo();
                    } else {
                        UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "gif_save_ad");
                    }
                }
            });
            dialog.show();
        } else {
            toOutVideo();
        }
    }

    private void toOutVideo() {
        UmengEvent.addUmengLogString(this, "home_page", "gif_out");
        File appDir = new File(FileUtils.APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File tempDir = new File(FileUtils.TEMP_DIR);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // The timestamp-based mark becomes the GIF's file name under CAPTURER_DIR.
        String mark = "watermark_" + System.currentTimeMillis();

        actionToSaveBtn(mark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 3 used by the VIP path, so a successful return re-runs the
        // user-type check and export.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            saveVideo();
        }
    }

    private void videoToGif(String mark) {
        File appDir = new File(FileUtils.APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File capturerDir = new File(FileUtils.CAPTURER_DIR);
        if (!capturerDir.exists()) {
            capturerDir.mkdirs();
        }
        final String destPath = FileUtils.CAPTURER_DIR + mark + ".gif";
        LogUtils.i("地址：" + destPath);
        LogUtils.i("地址：" + mVideoPath);
        // Both values are rounded to whole seconds from milliseconds. A window of 5400 to 15000 ms
        // gives a start of 5 and a duration of round(9.6) = 10.
        long duration = Math.round((mEndTime - mStartTime) / 1000);

        showVideoLoadingDialog("视频转GIF中");
        // The result callbacks update the loading dialog that is opened just before this call.
        FunctionWrapper.videoToGif(this, mVideoPath, destPath, Math.round(mStartTime / 1000), duration, new FunctionResultListener() {
            @Override
            public void onSuccess(String message) {
                updateVideoLoadingDialog("视频转GIF成功!");
                LogUtils.i("地址：成功");
                //通知图库更新
                MediaScannerConnectionUtils.insertImageToMediaStore(VideoToGifActivity.this, destPath, System.currentTimeMillis());
                // The one-second delay keeps the success text visible before the dialog closes and
                // the activity finishes with RESULT_OK.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onProgressUpdated(int progress, String message) {
                onEditProgressUpdated(progress, "视频转GIF中");
                LogUtils.i("地址：进行中");
            }

            @Override
            public void onFail(String message) {
                LogUtils.i("地址：失败");
                updateVideoLoadingDialog("视频转GIF失败！");
                showToast(mSaveBtn, "视频转GIF失败！");
                // On failure only the dialog is closed after a second, leaving the activity open
                // so the user can try again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);
            }
        });


    }

    private void onEditProgressUpdated(int progress, String action) {
        // Shows the action, a space, the progress number and a percent sign; progress 42 gives
        // "<action> 42%".
        updateVideoLoadingDialog(String.format("%s %d%%", action, progress));
    }

    private void actionToSaveBtn(String mark) {
        // Playback is paused before the export dialog and conversion start.
        pauseVideo();
        videoToGif(mark);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player, recycles each collected thumbnail and drops the list, then cancels
        // the frame task.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }

        if (mThumbnailView != null) {
            // Setting the list to null makes any late SAVE_BITMAP message skip adding, because the
            // handler checks for null.
            if (mThumbBitmap != null && mThumbBitmap.size() > 0) {
                for (int i = 0; i < mThumbBitmap.size(); i++) {
                    mThumbBitmap.get(i).recycle();
                }
                mThumbBitmap = null;
            }
        }
        System.gc();
        // The task is cancelled after the bitmaps are recycled, so a running extraction may still
        // post frames that the handler then ignores.
        mAsyncTask.cancel(true);
        mAsyncTask = null;

    }

    /**
     * Calls the player's resume, and only when the view is visible; returns whether the call was
     * made.
     */
    private boolean startVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.resume();
            return true;
        }
        return false;
    }

    /**
     * Calls the player's start under the same visibility check; used once thumbnails finish
     * loading.
     */
    private boolean resumeVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.start();
            return true;
        }
        return false;
    }

    private void pauseVideo() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    private void seekVideo(int msec) {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.seekTo(msec);
        }
    }

    private boolean isVideoStarted() {
        return mVideoView != null && mVideoView.isPlaying();
    }


    /**
     * Message codes for MyHandler: store one frame, hand the list to the adapter, or empty the
     * list.
     */
    private static final int SAVE_BITMAP = 1;
    private static final int SUBMIT = 2;
    private static final int CLEAR_BITMAP = 3;
    /**
     * Thumbnails in frame order, each placed at the index carried in msg.arg1.
     */
    private List<Bitmap> mThumbBitmap = new ArrayList<>();


    private void initThumbs() {
        showVideoLoadingDialog("加载中...");
        final MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        // The retriever stays open for the background task, which releases it after the last
        // frame.
        mediaMetadata.setDataSource(this, Uri.parse(mVideoPath));

        mVideoRotation = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        mVideoWidth = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        mVideoHeight = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Integer.parseInt throws NumberFormatException if a metadata value is missing, so the
        // width, height and duration must be present.
        mVideoDuration = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Duration in whole seconds, capped at 10. For example, 7800 ms gives 7 and 25000 ms gives
        // 10.
        if ((mVideoDuration / 1000) > 10) {
            mThumbSelTime = 10;
        } else {
            mThumbSelTime = (mVideoDuration / 1000);
        }
        // Adding 100 ms before dividing rounds near-whole values up. 7950 ms shows 8 s, while 9950
        // ms gives 10, so the label is not set.
        int selectSeconds = (mVideoDuration + 100) / 1000;
        if (selectSeconds < 10)
            mSelectTime.setText("最多可生成" + 10 + "秒GIF，已选取" + selectSeconds + "秒");
        // The end is in ms like the start: the whole clip, at most its first 10 s.
        mEndTime = Math.min(mVideoDuration, 10 * 1000);

        // 帧间隔以微秒计
        int frame;
        // Frame spacing is in microseconds, as getFrameAtTime expects.
        int frameTime;
        // Clips from 9.9 s up to 10.3 s get exactly 30 frames. For 10000 ms the spacing is 10000 /
        // 30 = 333 ms, so 333000 µs.
        if (mVideoDuration >= 9900 && mVideoDuration < 10300) {
            frame = 30;
            frameTime = mVideoDuration / frame * 1000;
        } else {
            // Other clips get one frame per second, truncated. For example, 25400 ms gives 25
            // frames at 0 through 24 s.
            frameTime = 1000000;
            frame = (int) (((long) mVideoDuration * 1000) / frameTime);
        }

        // Frames are read off the main thread; each one is posted to MyHandler instead of touching
        // the list directly.
        mAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // The clear message is queued before any frame, so the handler empties the list
                // first and the indices start at 0.
                myHandler.sendEmptyMessage(CLEAR_BITMAP);
                for (int i = 0; i < frame; i++) {
                    // OPTION_CLOSEST_SYNC returns the sync frame nearest each time, not an exact
                    // frame.
                    Bitmap b = mediaMetadata.getFrameAtTime((long) frameTime * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Message msg = myHandler.obtainMessage();
                    msg.what = SAVE_BITMAP;
                    msg.obj = b;
                    msg.arg1 = i;
                    myHandler.sendMessage(msg);
                }
                try {
                    mediaMetadata.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // SUBMIT is queued after every SAVE_BITMAP message on the same handler, so the
                // list is complete when it is handled.
                myHandler.sendEmptyMessage(SUBMIT);
            }
        };
        mAsyncTask.execute();
    }

    @Override
    public void onVideoProgressUpdate(long position, long duration, int bufferedPercent) {
        // Compares formatted time strings, so the loop triggers at the resolution of
        // Utils.stringForTime. It then seeks back to the start and pauses.
        if (Utils.stringForTime(position).equals(Utils.stringForTime((long) mEndTime))) {
            seekVideo((int) mStartTime);
            pauseVideo();
        }
    }

    @Override
    public void onSeekBarProgressUpdate(long progress) {

    }

    private static class MyHandler extends Handler {
        private WeakReference<VideoToGifActivity> mWeakReference;

        public MyHandler(VideoToGifActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped.
            VideoToGifActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SAVE_BITMAP:
                        if (activity.mThumbBitmap != null) {
                            // Inserting at arg1 works because messages arrive in send order after
                            // the clear, so each index equals the current list size.
                            activity.mThumbBitmap.add(msg.arg1, (Bitmap) msg.obj);
                        }
                        break;
                    case SUBMIT:
                        activity.resumeVideo();
                        activity.dismiss();
                        activity.mThumbAdapter.addThumb(activity.mThumbBitmap);
                        // After the adapter loads, a strip narrower than the screen width minus
                        // dip2px(24) shrinks the crop view. It becomes the strip width plus
                        // dip2px(1), or screen/6 minus dip2px(34) when the strip is very short.
                        activity.mThumbAdapter.setLoadSuccessCallBack(() -> {
                            activity.mRecyclerWidth = activity.mThumbRecyclerView.computeHorizontalScrollExtent();
                            activity.mTotolWidth = activity.mThumbRecyclerView.computeHorizontalScrollRange();
                            if (activity.mTotolWidth < DeviceUtil.SCREEN_WIDTH - DeviceUtil.dip2px(24.0F)) {
                                if (activity.mTotolWidth > DeviceUtil.SCREEN_WIDTH / 6 - DeviceUtil.dip2px(24.0F)) {
                                    activity.mThumbnailView.setWidth(activity.mTotolWidth + DeviceUtil.dip2px(1.0F));
                                } else {
                                    activity.mThumbnailView.setWidth(DeviceUtil.SCREEN_WIDTH / 6 - DeviceUtil.dip2px(34.0F));
                                }

                            }

                        });
                        break;
                    case CLEAR_BITMAP:
                        // Falls through into default, which does nothing more.
                        activity.mThumbBitmap.clear();
                    default:
                        break;
                }
            }

        }
    }
}
