/*
 * Lays dubbing blocks over the thumbnail strip, one child View per recorded clip, and keeps their
 * models in mDubbingInfos sorted by start position. A recording runs from startDubbing, which adds
 * a 1dp block, through updateDubbing, which widens it, to stopDubbing, which keeps or removes it.
 * One model and view pair is current at a time, either recording or highlighted; hasDubbingAt,
 * cancelHighLightDubbing and deleteCurrentDubbing change that selection. Each block view is tagged
 * with its start position, which is how a model finds its view again.
 */
package com.galsavan.videomark.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.DubbingAudioModel;
import com.galsavan.videomark.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceTimelineView extends FrameLayout {

    private Resources mResources;
    /**
     * The current block, either the one being recorded or the highlighted one; it is paired with
     * mCurDubbingInfo.
     */
    private View mCurDubbingView;
    private DubbingAudioModel mCurDubbingInfo;
    private ArrayList<DubbingAudioModel> mDubbingInfos = new ArrayList<>();
    /**
     * Start of the first saved dubbing at or after the one being recorded, or -1 when none
     * follows; set by startDubbing.
     */
    private long mNextDubbingStartPosition = -1;
    private OnTimelineListener mListener;
    private Drawable mNormalDrawable;
    private Drawable mHighLightDrawable;

    public VoiceTimelineView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTimelineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResources = context.getResources();
        mNormalDrawable = mResources.getDrawable(R.drawable.normal_thumbnail_shade);
        mHighLightDrawable = mResources.getDrawable(R.drawable.highlight_thumbnail_shade);
    }

    public void startDubbing(float startX, long startPosition) {
        mCurDubbingInfo = new DubbingAudioModel();
        mCurDubbingInfo.setStartPosition(startPosition);
        mCurDubbingInfo.setStartX(startX);
        mCurDubbingInfo.setWidth(DeviceUtil.dip2px(1));

        mNextDubbingStartPosition = -1;
        // The list is sorted by start, so the first entry not before startPosition is the nearest
        // one that follows. For example, starts 1000 and 5000 with a new start of 3000 give 5000.
        for (DubbingAudioModel dubbingInfo : mDubbingInfos) {
            if (dubbingInfo.getStartPosition() >= startPosition) {
                mNextDubbingStartPosition = dubbingInfo.getStartPosition();
                break;
            }
        }

        mCurDubbingView = new View(getContext());
        mCurDubbingView.setBackground(mNormalDrawable);

        LayoutParams lp = new LayoutParams(DeviceUtil.dip2px(1), LayoutParams.MATCH_PARENT);
        mCurDubbingView.setX(startX);
        // The start position is the key that hasDubbingAt later passes to findViewWithTag to find
        // this block again.
        mCurDubbingView.setTag(startPosition);
        addView(mCurDubbingView, lp);
    }

    public void updateDubbing(int x, float duration) {
        if (mCurDubbingView != null && mCurDubbingInfo != null) {
            LayoutParams lp = (LayoutParams) mCurDubbingView.getLayoutParams();
            // The width grows by the scrolled pixels; the model gets the same width and the
            // matching duration.
            lp.width += x;
            mCurDubbingInfo.setWidth(lp.width);
            mCurDubbingInfo.addDuration(duration);
            mCurDubbingView.setLayoutParams(lp);
        }
    }

    public DubbingAudioModel stopDubbing(boolean save, long duration, String path) {
        // An unsaved recording loses its block, but its model is still returned, with no path or
        // end set.
        if (!save) {
            if (mCurDubbingView != null) {
                removeView(mCurDubbingView);
                mCurDubbingView = null;
            }
            DubbingAudioModel dubbingInfo = mCurDubbingInfo;
            mCurDubbingInfo = null;
            return dubbingInfo;
        }

        // Nothing is being recorded, so any leftover view is removed and null is returned.
        if (mCurDubbingInfo == null) {
            if (mCurDubbingView != null) {
                removeView(mCurDubbingView);
                mCurDubbingView = null;
            }
            DubbingAudioModel dubbingInfo = mCurDubbingInfo;
            mCurDubbingInfo = null;
            return dubbingInfo;
        }

        mCurDubbingInfo.setDuration(duration);
        // The end comes from the final duration: start 3000 with duration 2500 ends at 5500. The
        // duration summed by updateDubbing is replaced.
        mCurDubbingInfo.setEndPosition(mCurDubbingInfo.getStartPosition() + duration);
        mCurDubbingInfo.setPath(path);
        // Insertion keeps the list in ascending start order, and an equal start goes before
        // existing ones. With starts 1000 and 5000, a new 3000 goes in at index 1. The block view
        // stays in the layout and is only released as current.
        int index = 0;
        for (DubbingAudioModel dubbingInfo : mDubbingInfos) {
            if (dubbingInfo.getStartPosition() < mCurDubbingInfo.getStartPosition()) {
                index++;
            } else {
                break;
            }
        }
        mDubbingInfos.add(index, mCurDubbingInfo);
        mCurDubbingView = null;
        DubbingAudioModel dubbingInfo = mCurDubbingInfo;
        mCurDubbingInfo = null;
        return dubbingInfo;
    }

    public boolean hasDubbingAt(long timePosition) {
        // The block highlighted before goes back to normal; a hit highlights its own again.
        if (mCurDubbingView != null)
            mCurDubbingView.setBackground(mNormalDrawable);
        // Bounds are inclusive and the first hit in start order wins. On a miss the selection is
        // cleared without calling onSelectedCanceled.
        for (DubbingAudioModel dubbingInfo : mDubbingInfos) {
            if (timePosition >= dubbingInfo.getStartPosition()
                    && timePosition <= dubbingInfo.getEndPosition()) {
                mCurDubbingInfo = dubbingInfo;
                mCurDubbingView = findViewWithTag(dubbingInfo.getStartPosition());
                if (mCurDubbingView != null)
                    mCurDubbingView.setBackground(mHighLightDrawable);
                if (mListener != null) {
                    mListener.onSelectedDubbing(mCurDubbingInfo);
                }
                return true;
            }
        }
        mCurDubbingView = null;
        mCurDubbingInfo = null;
        return false;
    }

    public interface OnTimelineListener {
        void onSelectedDubbing(DubbingAudioModel info);

        void onSelectedCanceled();
    }

    public void cancelHighLightDubbing() {
        // The model is cleared even when no view is highlighted, but the cancel callback fires
        // only when one was.
        mCurDubbingInfo = null;
        if (mCurDubbingView != null) {
            //选择配音取消了
            if (mListener != null)
                mListener.onSelectedCanceled();
            mCurDubbingView.setBackground(mNormalDrawable);
            mCurDubbingView = null;
        }
    }

    public DubbingAudioModel getCurrentDubbing() {
        return mCurDubbingInfo;
    }

    public List<DubbingAudioModel> getDubbings() {
        // Returns the live list, so a caller's changes alter what this view holds.
        return mDubbingInfos;
    }

    public DubbingAudioModel deleteCurrentDubbing() {
        // Removes the current model from the list and its block from the layout, and returns the
        // removed model or null.
        DubbingAudioModel info;
        if (mCurDubbingInfo != null) {
            mDubbingInfos.remove(mCurDubbingInfo);
            info = mCurDubbingInfo;
            mCurDubbingInfo = null;
        } else {
            info = null;
        }

        if (mCurDubbingView != null) {
            removeView(mCurDubbingView);
            mCurDubbingView = null;
        }
        return info;
    }

    public boolean hasDubbing() {
        return mDubbingInfos.size() > 0;
    }

    public void setListener(OnTimelineListener listener) {
        mListener = listener;
    }
}
