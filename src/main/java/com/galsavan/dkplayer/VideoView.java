/*
 * Plays a url with the system MediaPlayer drawn onto a child SurfaceView, which is sized to the
 * video's aspect ratio and centered. start() in STATE_IDLE builds a player from mPlayerFactory and
 * prepares it asynchronously; onPrepared then seeks if needed and starts it, and later MediaPlayer
 * callbacks move mCurrentPlayState. Each state change goes through setPlayState, which informs the
 * attached StandardVideoController and the registered listeners. The surface and the player can
 * appear in either order, and whichever arrives second attaches the display. release() drops the
 * player and returns to STATE_IDLE, so the next start() prepares again.
 */
package com.galsavan.dkplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.galsavan.dkplayer.contriller.StandardVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器：系统 MediaPlayer + SurfaceView，异步准备，准备好后自动播放。
 */
public class VideoView<P extends MediaPlayer> extends FrameLayout implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    private static final String TAG = "VideoView";

    //默认缩放：保持比例居中
    public static final int SCREEN_SCALE_DEFAULT = 0;

    //播放状态
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * BUFFERING and BUFFERED come from onInfo and still count as playback states, so pause, seek
     * and position reads keep working during them.
     */
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /**
     * Public and replaceable through setPlayerFactory; it is read only in startPlay, so a change
     * applies to the next player that is created.
     */
    public AndroidMediaPlayerFactory mPlayerFactory = AndroidMediaPlayerFactory.create();

    protected MediaPlayer mMediaPlayer;
    private String mUrl;
    private boolean mIsLooping;
    /**
     * Read by every guard below; change it only through setPlayState so the controller and
     * listeners stay in step.
     */
    private int mCurrentPlayState = STATE_IDLE;
    private int mBufferedPercentage;
    //准备好后要跳到的位置（replay 不重置进度时使用）
    private long mSeekOnPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private final RenderView mRenderView;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder mSurfaceHolder;
    private StandardVideoController mVideoController;
    private final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mRenderView = new RenderView(context);
        // Registering this view as the callback is how mSurfaceHolder gets set; until the surface
        // exists, a new player is prepared without a display.
        mRenderView.getHolder().addCallback(this);
        // Match-parent with center gravity: RenderView.onMeasure shrinks one side to the video
        // ratio and the gravity centers what remains, leaving bars in the background color.
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(StandardVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            // Gives the controller, and through it its components, a reference back to this view
            // for position reads and seeks.
            controller.setMediaPlayer(this);
            // Added after the render view, so as a later FrameLayout child it is drawn over the
            // video.
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        // Only stored; the next startPlay reads it, so an existing player keeps its old source
        // until release or replay.
        mUrl = url;
    }

    public void setPlayerFactory(AndroidMediaPlayerFactory playerFactory) {
        mPlayerFactory = playerFactory;
    }

    /**
     * 只有默认缩放（保持比例居中）
     */
    public void setScreenScaleType(int screenScaleType) {
    }

    public void setPlayerBackgroundColorBack(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public void setLooping(boolean looping) {
        // Stored for players created later and applied at once to the current one.
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * 空闲时开始准备并播放；已准备好时继续播放
     */
    public void start() {
        // In PREPARING, ERROR or PLAYBACK_COMPLETED nothing happens; after completion replay
        // restarts playback, and after an error release followed by start does.
        if (mCurrentPlayState == STATE_IDLE) {
            startPlay();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void startPlay() {
        // A new player is made on every call and no old one is released here; callers run this
        // only in STATE_IDLE or right after release, when mMediaPlayer is null.
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setLooping(mIsLooping);
        // If the surface does not exist yet, surfaceCreated attaches it when it arrives.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            // PREPARING is set before prepareAsync so listeners see it before the PREPARED that
            // onPrepared reports later.
            setPlayState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "prepare failed: " + mUrl, e);
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        // Only a running player is paused, so a second call sends no second PAUSED.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        // Same as start() for a prepared player, but skipped when it is already running.
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * 释放播放器，回到空闲状态
     */
    public void release() {
        // Returning in IDLE keeps a second release from sending a duplicate IDLE state.
        if (mCurrentPlayState == STATE_IDLE) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared so the next player starts with no stale buffer percentage or pending seek.
        mBufferedPercentage = 0;
        mSeekOnPrepared = 0;
        setPlayState(STATE_IDLE);
    }

    /**
     * 重新准备并播放
     *
     * @param resetPosition true 从头播放，false 从当前位置继续
     */
    public void replay(boolean resetPosition) {
        // The position is read before release, because after release hasPreparedPlayer is false
        // and getCurrentPosition would return 0.
        long position = resetPosition ? 0 : getCurrentPosition();
        release();
        // Set after release, since release zeroes mSeekOnPrepared; at 42000 ms with resetPosition
        // false, onPrepared seeks to 42000 before starting.
        mSeekOnPrepared = position;
        startPlay();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        // Allowed in PREPARED, PLAYING, PAUSED, BUFFERING, BUFFERED and PLAYBACK_COMPLETED;
        // ignored before preparation and after an error.
        if (hasPreparedPlayer()) {
            mMediaPlayer.seekTo(position);
        }
    }

    public void setSpeed(float speed) {
        // PlaybackParams needs API 23; on older versions, or outside a playback state, nothing
        // happens, and a failing setPlaybackParams is only logged.
        if (isInPlaybackState() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                Log.e(TAG, "setSpeed failed", e);
            }
        }
    }

    public long getCurrentPosition() {
        // This and getDuration return 0 while no prepared player exists, so the controller can
        // poll them in any state.
        return hasPreparedPlayer() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasPreparedPlayer() ? mMediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    //已准备好且未结束
    private boolean isInPlaybackState() {
        // Excludes PLAYBACK_COMPLETED so start, pause and resume do nothing once playback has
        // finished.
        return hasPreparedPlayer() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    //已准备好（含播放结束）
    private boolean hasPreparedPlayer() {
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    private void setPlayState(int playState) {
        // The field is written first because the controller's setPlayState immediately calls
        // getCurrentPosition, whose guard reads this state.
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener listener : mOnStateChangeListeners) {
            listener.onPlayStateChanged(playState);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is announced before the seek and start, and PLAYING follows, so listeners see
        // both states in order.
        setPlayState(STATE_PREPARED);
        if (mSeekOnPrepared > 0) {
            // Narrowed to int for MediaPlayer.seekTo, then cleared so a later prepare does not
            // seek again.
            mp.seekTo((int) mSeekOnPrepared);
            mSeekOnPrepared = 0;
        }
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //循环播放时系统播放器不会回调结束；若仍回调了，就从头再播
        if (mIsLooping) {
            mp.seekTo(0);
            mp.start();
            return;
        }
        // With looping off the player stays in PLAYBACK_COMPLETED, from which replay restarts it.
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what=" + what + " extra=" + extra);
        setPlayState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end map to BUFFERING and BUFFERED; other info codes pass without a
        // state change.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Held here until the controller's tick reads it through getBufferedPercentage.
        mBufferedPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Re-measures the render view so onMeasure applies the new ratio.
        mRenderView.requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for players created later; a player that already exists gets the display now.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            // Detaching the display keeps the player from drawing onto a destroyed surface; the
            // play state is left unchanged.
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * 按视频比例缩放、居中显示的画面
     */
    private class RenderView extends SurfaceView {

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Until the size is known both values stay zero and the surface fills the whole space
            // it is given.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // Compares the two aspect ratios by cross-multiplying in long, avoiding overflow
                // and division: a 1080x1920 area with a 1920x1080 video gives 3686400 > 1166400,
                // so the video is wider and height becomes 1080*1080/1920 = 607.
                if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                } else {
                    // Taller video keeps the height and narrows the width: a 1920x1080 area with a
                    // 720x1280 video gives 1080*720/1280 = 607.
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * 播放器状态监听
     */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        /**
         * setPlayState calls this with one of the STATE_ values on each change.
         */
        void onPlayStateChanged(int playState);
    }

    /**
     * Empty bodies so a listener can override only the method it needs.
     */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
