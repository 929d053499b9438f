/*
 * Bottom bar over the video with current time, a SeekBar and total time. StandardVideoController
 * hands over the VideoView through setMediaPlayer and calls setProgress about once a second while
 * playing; setProgress fills the bar and forwards the values to an optional
 * VideoProgressUpdateListener. SeekBar callbacks set mIsDragging while the thumb is held so ticks
 * leave the bar alone, and on release they seek the VideoView and report the chosen position.
 */
package com.galsavan.dkplayer.contriller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsavan.dkplayer.VideoView;
import com.galsavan.videomark.utils.Utils;


/**
 * 底部进度条控制组件：当前时间、进度条、总时长；把播放进度和拖动结果回调给页面。
 */
public class ClipVodControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private final LinearLayout mBottomContainer;
    private final TextView mCurrTime;
    private final TextView mTotalTime;
    private final SeekBar mVideoProgress;
    private VideoView<?> mVideoView;
    private VideoProgressUpdateListener mVideoStateListener;
    private boolean mIsDragging;

    public ClipVodControlView(Context context) {
        super(context);
        // Density converts dp to pixels: at density 3 the 8dp padding becomes 24px and the 40dp
        // bar 120px.
        float dp = context.getResources().getDisplayMetrics().density;
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(0x66000000);
        mBottomContainer.setPadding((int) (8 * dp), 0, (int) (8 * dp), 0);
        mCurrTime = newTimeView(context);
        mTotalTime = newTimeView(context);
        mVideoProgress = new SeekBar(context);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mBottomContainer.addView(mCurrTime);
        // Zero width with weight 1 lets the SeekBar take all the space left between the two time
        // labels.
        mBottomContainer.addView(mVideoProgress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomContainer.addView(mTotalTime);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * dp), Gravity.BOTTOM));
    }

    private static TextView newTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setText(Utils.stringForTime(0));
        return textView;
    }

    /**
     * 隐藏底部进度条
     */
    public void hideBottomContainer(boolean hide) {
        // Hides only the bar; hideBottomAllContainer hides this whole view.
        mBottomContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * 隐藏整个控制组件
     */
    public void hideBottomAllContainer(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    public void setVideoStateListener(VideoProgressUpdateListener listener) {
        mVideoStateListener = listener;
    }

    /**
     * 由控制器调用
     */
    public void setMediaPlayer(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    /**
     * 由控制器在播放时调用
     */
    public void setProgress(long position, long duration, int bufferPercentage) {
        // While the thumb is held the bar and current time are left alone so ticks do not pull the
        // thumb back; the total time and the listener still update.
        if (!mIsDragging) {
            // The max is the duration in ms, so the progress units are ms, the same units seekTo
            // takes.
            mVideoProgress.setMax((int) duration);
            mVideoProgress.setProgress((int) position);
            // Buffered part is duration * percent / 100, computed in long: 200000 ms at 35 gives
            // 70000.
            mVideoProgress.setSecondaryProgress((int) (duration * bufferPercentage / 100));
            mCurrTime.setText(Utils.stringForTime(position));
        }
        mTotalTime.setText(Utils.stringForTime(duration));
        if (mVideoStateListener != null) {
            mVideoStateListener.onVideoProgressUpdate(position, duration, bufferPercentage);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves update the label here; tick updates set it in setProgress.
        if (fromUser) {
            mCurrTime.setText(Utils.stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before seeking so the next tick updates the bar again.
        mIsDragging = false;
        if (mVideoView != null) {
            // The progress value is a position in ms, passed straight to VideoView.seekTo.
            mVideoView.seekTo(seekBar.getProgress());
        }
        if (mVideoStateListener != null) {
            mVideoStateListener.onSeekBarProgressUpdate(seekBar.getProgress());
        }
    }

    /**
     * 播放进度回调
     */
    public interface VideoProgressUpdateListener {
        void onVideoProgressUpdate(long position, long duration, int bufferPercentage);

        void onSeekBarProgressUpdate(long position);
    }
}
