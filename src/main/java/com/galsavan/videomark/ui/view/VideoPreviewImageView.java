/*
 * Shows a horizontally scrolling strip of video thumbnails with a fixed centre indicator and, laid
 * over it, a VoiceTimelineView of dubbing blocks. Drags and taps on the strip pause the video, and
 * the listener is asked to seek to the time the helper reads at the indicator. While the video
 * plays, a linear ValueAnimator scrolls the strip at playback speed. Every strip scroll is copied
 * onto the timeline with scrollBy so blocks stay aligned with the thumbnails, and while isDubbing
 * is set, forward scrolls widen the block being recorded.
 */
package com.galsavan.videomark.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.DubbingAudioModel;
import com.galsavan.videomark.ui.view.thumbnail.VideoPreviewAdapter;
import com.galsavan.videomark.utils.DeviceUtil;

import java.util.List;

/**
 * 视频预览图
 */
public class VideoPreviewImageView extends FrameLayout {

    private RecyclerView mThumbnailsView;
    private LinearLayoutManager mLayoutManager;
    private VideoPreviewImageHelper mVPHelper;
    private OnVideoPreviewListener mListener;
    private VideoPreviewAdapter mAdapter;
    private ValueAnimator mThumbnailsAnimator;
    /**
     * Within one animation run this holds the animator's last value between updates; while an
     * update is applied it briefly holds the step in pixels.
     */
    private int mTotalDifference;
    /**
     * Strip location from timePosition2Location where the current playback run started, advanced
     * by each pixel the animator scrolls; a deferred dubbing starts at this x.
     */
    private int mLastTimePosition;
    private View mIndicatorView;
    /**
     * Indicator centre in this view's coordinates; it stays 0 until the first global layout fills
     * it in.
     */
    private float mIndicatorCenterX;
    private float mIndicatorCenterY;
    /**
     * Set by startDubbing and cleared by stopDubbingIfNeed; while it is set, forward strip scrolls
     * extend the current block and the settle after a drag leaves the highlight alone.
     */
    private boolean isDubbing = false;
    /**
     * Set by any non-zero scroll and cleared on touch down and touch up, so onTouchUp can tell a
     * tap from a drag.
     */
    private boolean isScroll = false;
    private VoiceTimelineView mTimelineView;
    /**
     * Set when startDubbing is asked to wait; the next startThumbnailsAnimation starts the block
     * after its position correction.
     */
    private boolean needDubbingAfterTimeCorrecting = false;
    /**
     * When false, the timeline swallows touches that land on it.
     */
    private boolean canThumbnailScroll = true;
    /**
     * True from touch down on the strip until the scroll settles or an item click is reported;
     * only while it is true do scrolls seek the video.
     */
    private boolean isTouchingThumbnails = false;
    private RecyclerViewItemTouchListener mThumbnailsViewTouchListener;

    public VideoPreviewImageView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        mThumbnailsView = new RecyclerView(context);
        mThumbnailsView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new VideoPreviewAdapter(context);
        mThumbnailsView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mThumbnailsView.setLayoutManager(mLayoutManager);
        mVPHelper = VideoPreviewImageHelper.get();
        mVPHelper.setVideoPreviewAdapter(mAdapter);


        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DeviceUtil.dip2px(8), 0, DeviceUtil.dip2px(8));
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mThumbnailsView, lp);

        mTimelineView = new VoiceTimelineView(context);
        LayoutParams timelineLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(44));
        timelineLp.gravity = Gravity.CENTER_VERTICAL;
        addView(mTimelineView, timelineLp);

        mTimelineView.setListener(new VoiceTimelineView.OnTimelineListener() {
            @Override
            public void onSelectedDubbing(DubbingAudioModel model) {
                if (mListener != null) {
                    mListener.onSelectedDubbing(model);
                }
            }

            @Override
            public void onSelectedCanceled() {
                if (mListener != null) {
                    mListener.onSelectedCanceled();
                }
            }
        });

        // The timeline is added after the strip, so it sits on top. Returning true consumes the
        // event, so while scrolling is disabled, touches over the timeline never reach the
        // RecyclerView; returning false lets them fall through.
        mTimelineView.setOnTouchListener((v, event) -> {
            return !canThumbnailScroll;
        });

        mThumbnailsViewTouchListener = new RecyclerViewItemTouchListener(mThumbnailsView) {
            @Override
            public void onTouchDown() {
                isScroll = false;
                // A touch stops the auto-scroll so the finger alone drives the strip; the
                // highlight is dropped only when no recording is running.
                stopThumbnailsAnimation();
                if (!isDubbing) {
                    mTimelineView.cancelHighLightDubbing();
                }
                isTouchingThumbnails = true;
                if (mListener != null) {
                    mListener.needPauseVideo();
                }
            }

            @Override
            public void onTouchUp(MotionEvent e, RecyclerView.ViewHolder holder, int position) {
                if (!isScroll) {
                    // A tap without a drag moves the tapped point under the indicator. For
                    // example, a tap at x=300 with the indicator at 200 scrolls 100 px. The time
                    // is then read at the indicator. The scroll reaches onScrolled, which also
                    // grows a dubbing being recorded.
                    int difference = (int) (e.getX() - mIndicatorCenterX);
                    mThumbnailsView.scrollBy(difference, 0);
                    long timePosition = mVPHelper.location2TimePosition(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
                    if (timePosition != -1) {
                        if (mListener != null) {
                            mListener.needSeekVideo(timePosition);
                        }
                    }
                    // Highlights the block under the indicator, if any; a -1 time matches no block
                    // whose bounds are non-negative.
                    mTimelineView.hasDubbingAt(timePosition);
                }
                isScroll = false;
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(vh, position);
                // An item click also ends the touch, so scrolls from other sources stop seeking.
                isTouchingThumbnails = false;
            }

            @Override
            public void onItemDoubleClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemDoubleClick(vh, position);
                isTouchingThumbnails = false;
            }
        };

        mThumbnailsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a drag or its fling settles, the block under the indicator is highlighted;
                // during a recording the current block is left alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isDubbing && isTouchingThumbnails) {
                        mTimelineView.hasDubbingAt(mVPHelper.location2TimePosition(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY));
                    }
                    isTouchingThumbnails = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Zero-distance callbacks, such as the one a layout pass sends, are ignored so
                // they neither count as a drag nor move the timeline.
                if (dx == 0 && dy == 0) return;
                isScroll = true;
                // Copies every strip movement, whether from a finger, a tap or the animator, onto
                // the timeline so blocks stay over the thumbnails they cover.
                mTimelineView.scrollBy(dx, dy);
                updateDubbingIfNeed(dx);
                // Scrolls driven by the playback animator stop here, so playback does not seek
                // itself; only scrolls made while touching seek.
                if (!isTouchingThumbnails)
                    return;
                long timePosition = mVPHelper.location2TimePosition(recyclerView, mIndicatorCenterX, mIndicatorCenterY);
                if (timePosition != -1) {
                    if (mListener != null) {
                        mListener.needSeekVideo(timePosition);
                    }
                }
            }
        });

        mIndicatorView = new View(context);
        mIndicatorView.setBackground(getResources().getDrawable(R.drawable.bg_video_preview_indicator));
        LayoutParams indicatorLp = new LayoutParams(DeviceUtil.dip2px(2), ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorLp.gravity = Gravity.CENTER;
        addView(mIndicatorView, indicatorLp);
        mIndicatorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: the listener removes itself after the first layout and caches the
                // centre. For example, left 539 and right 543 give x 541.
                mIndicatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int left = mIndicatorView.getLeft();
                int right = mIndicatorView.getRight();
                int top = mIndicatorView.getTop();
                int bottom = mIndicatorView.getBottom();
                mIndicatorCenterX = left + (right - left) / 2f;
                mIndicatorCenterY = top + (bottom - top) / 2f;
            }
        });
    }

    /**
     * position is the start time that the strip is animated from.
     */
    public void onVideoStart(int position) {
        startThumbnailsAnimation(position);
    }

    private void startThumbnailsAnimation(int start) {
        stopThumbnailsAnimation();
        //correcting location
        int timePosition = (int) mVPHelper.location2TimePosition(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
        timePosition = start - timePosition;
        int dx = mVPHelper.timePosition2Location(timePosition);
        mThumbnailsView.smoothScrollBy(dx, 0);

        int duration = (int) mVPHelper.getDuration();
        // The rest of the video, update ms, maps to pixels in proportion to the full strip width.
        // With width 2000, duration 10000 and start 4000, update is 6000 and remaining is 1200 px.
        // Nothing animates at or past the end.
        int update = duration - start;
        if (update <= 0) return;
        int remaining = Math.round((float) mVPHelper.getTotalWidth() * update / (float) duration);
        mLastTimePosition = mVPHelper.timePosition2Location(start);
        mTotalDifference = 0;
        mThumbnailsAnimator = ValueAnimator.ofInt(0, remaining);
        // Running for update ms with a linear interpolator moves the strip at a steady rate that
        // keeps pace with playback.
        mThumbnailsAnimator.setDuration(update);
        mThumbnailsAnimator.setInterpolator(new LinearInterpolator());
        mThumbnailsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Turns the running animated value into a step: values 0, 5 and 12 give steps 0, 5
                // and 7. Only positive steps scroll, and each one also reaches onScrolled, which
                // moves the timeline and any recording.
                mTotalDifference = value - mTotalDifference;
                if (mTotalDifference > 0) {
                    mLastTimePosition += mTotalDifference;
                    mThumbnailsView.scrollBy(mTotalDifference, 0);
                }
                mTotalDifference = value;
            }
        });
        mThumbnailsAnimator.start();
        // A deferred dubbing starts only here, after the correction has been issued, at the start
        // location plus the helper's default offset.
        if (needDubbingAfterTimeCorrecting) {
            needDubbingAfterTimeCorrecting = false;
            mTimelineView.startDubbing(mLastTimePosition + mVPHelper.getDefaultOffset(), start);
        }
    }

    private void stopThumbnailsAnimation() {
        mThumbnailsView.clearAnimation();
        if (mThumbnailsAnimator != null && mThumbnailsAnimator.isRunning()) {
            mThumbnailsAnimator.cancel();
        }
    }

    public void onVideoProgressUpdate(long currentTime, long totalTime, int progress) {
    }

    public void onVideoPause(long position) {
        // Pausing only stops the auto-scroll; the strip stays where it is.
        stopThumbnailsAnimation();
    }

    public void onVideoComplete() {

    }

    public void scrollThumbnail2StartPos() {
        if (mThumbnailsView != null) {
            mThumbnailsView.smoothScrollToPosition(0);
        }
    }

    public void scrollThumbnail2StartPos(int pos) {
        if (mThumbnailsView != null) {
            mThumbnailsView.smoothScrollToPosition(pos);
        }
    }

    public void setVideoPreviewListener(OnVideoPreviewListener listener) {
        mListener = listener;
    }


    public float getCurrentLocation() {
        return mVPHelper.getCurrentLocation(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
    }


    /**
     * Callbacks to the host: seek and pause requests from strip gestures, and selection changes
     * passed on from the timeline.
     */
    public interface OnVideoPreviewListener {
        void needSeekVideo(long seek);

        void needPauseVideo();

        void onSelectedDubbing(DubbingAudioModel model);

        void onSelectedCanceled();

        void onStopDubbing();
    }

    public void startDubbing(boolean needNow, float startX, long startPos) {
        // isDubbing is set either way. With needNow the block starts at once at startX; otherwise
        // it waits for the next onVideoStart, so its x comes from the corrected strip position.
        isDubbing = true;
        if (needNow) {
            needDubbingAfterTimeCorrecting=false;
            mTimelineView.startDubbing(startX, startPos);
        } else {
            needDubbingAfterTimeCorrecting = true;
        }
    }

    public void updateDubbingIfNeed(int difference) {
        // Only forward scrolls during a recording count, and each pixel adds duration/totalWidth
        // ms. For example, dx 10 with 10000 ms over 2000 px adds 50 ms to the block.
        if (isDubbing && difference > 0) {
            mTimelineView.updateDubbing(difference, (float) difference * mVPHelper.getDuration() / (float) mVPHelper.getTotalWidth());
        }
    }

    public void stopDubbingIfNeed(boolean save, long duration, String path) {
        if (isDubbing) {
            isDubbing = false;
            // Recordings shorter than one second are dropped instead of saved, and the timeline
            // then removes their block.
            if (save && duration < 1000)
                save = false;
            mTimelineView.stopDubbing(save, duration, path);
            // Scrolling is turned back on whenever a recording ends, saved or not.
            enableThumbnailScroll(true);
        }
    }

    public DubbingAudioModel getCurrentDubbing() {
        return mTimelineView.getCurrentDubbing();
    }

    public DubbingAudioModel deleteCurrentDubbing() {
        return mTimelineView.deleteCurrentDubbing();
    }

    public boolean hasDubbing() {
        return mTimelineView.hasDubbing();
    }

    public List<DubbingAudioModel> getDubbings() {
        return mTimelineView.getDubbings();
    }

    public void enableThumbnailScroll(boolean enable) {
        canThumbnailScroll = enable;
    }

    public boolean isTouchingThumbnails() {
        return isTouchingThumbnails;
    }

    public void cancelHighLightDubbing() {
        mTimelineView.cancelHighLightDubbing();
    }
}
