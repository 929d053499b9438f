/*
 * Overlay that holds ClipVodControlView components and pushes the VideoView's progress to them on
 * the main thread. VideoView calls setMediaPlayer when the controller is attached and setPlayState
 * on each state change. Each change cancels any pending tick and schedules a new one only in
 * PLAYING or BUFFERED, and a tick reposts itself while the video is playing.
 */
package com.galsavan.dkplayer.contriller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.galsavan.dkplayer.VideoView;
import com.galsavan.dkplayer.contriller.component.ClipVodControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放控制器：盖在画面上，装载控制组件，播放时每秒把进度发给组件。
 */
public class StandardVideoController extends FrameLayout {

    private final List<ClipVodControlView> mControlComponents = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView<?> mVideoView;

    //刷新进度，下一次落在下一整秒
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mVideoView == null) return;
            long position = mVideoView.getCurrentPosition();
            long duration = mVideoView.getDuration();
            int bufferPercentage = mVideoView.getBufferedPercentage();
            for (ClipVodControlView component : mControlComponents) {
                component.setProgress(position, duration, bufferPercentage);
            }
            if (mVideoView.isPlaying()) {
                // Waiting 1000 - position % 1000 lands the next read on the next whole second: at
                // 3250 ms it waits 750, so the shown second changes on time.
                mHandler.postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(ClipVodControlView component) {
        mControlComponents.add(component);
        // A component added before setMediaPlayer gets null here; setMediaPlayer later passes the
        // view to every component in the list.
        component.setMediaPlayer(mVideoView);
        addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 由 VideoView.setVideoController 调用
     */
    public void setMediaPlayer(VideoView<?> videoView) {
        mVideoView = videoView;
        for (ClipVodControlView component : mControlComponents) {
            component.setMediaPlayer(videoView);
        }
    }

    /**
     * 由 VideoView 在播放状态变化时调用
     */
    public void setPlayState(int playState) {
        // Removing first keeps at most one tick pending, and leaves none after pause, completion
        // or error.
        mHandler.removeCallbacks(mShowProgress);
        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED) {
            // Relies on setMediaPlayer having run, which VideoView.setVideoController does before
            // any state change can reach this controller.
            long position = mVideoView.getCurrentPosition();
            mHandler.postDelayed(mShowProgress, 1000 - position % 1000);
        }
    }
}
