/*
 * Draws a selection frame with two draggable edges over a strip. A press near an edge grabs that
 * edge. Each move then clamps it between the strip ends and the other edge, keeping at least
 * mMinInterval between them, redraws, and reports both positions. Up or cancel ends the drag and
 * reports that. Sizes are dp values scaled by screen density, and any resize, from layout or
 * setWidth, moves both edges back to the ends.
 */
package com.galsavan.videomark.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 转GIF页缩略图条上的选取框：左右两条边可以拖动，框外变暗。
 * 位置都以本 View 左边为 0，单位像素。
 */
public class ThumbnailView extends View {

    /**
     * Which edge the current gesture is dragging; set on down, cleared on up or cancel.
     */
    private static final int BORDER_NONE = 0;
    private static final int BORDER_LEFT = 1;
    private static final int BORDER_RIGHT = 2;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    /**
     * Edge thickness, top and bottom line thickness, and grab distance, in px, from 4, 2 and 20
     * dp.
     */
    private final float mBorderWidth;
    private final float mLineWidth;
    private final float mTouchRange;

    /**
     * During a drag the left edge stays at least 0 and at most right minus mMinInterval; the right
     * edge stays at most mTotalWidth.
     */
    private float mLeftInterval;
    private float mRightInterval;
    private int mTotalWidth;
    /**
     * Zero until set, which lets the two edges meet.
     */
    private int mMinInterval;
    private int mTouchBorder = BORDER_NONE;
    private OnScrollBorderListener mOnScrollBorderListener;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBorderWidth = 4 * density;
        mLineWidth = 2 * density;
        mTouchRange = 20 * density;
        mFramePaint.setColor(0xFFFFD200);
        mShadePaint.setColor(0x99000000);
    }

    /**
     * 两条边之间的最小距离
     */
    public void setMinInterval(int minInterval) {
        mMinInterval = minInterval;
    }

    public float getLeftInterval() {
        return mLeftInterval;
    }

    public float getRightInterval() {
        return mRightInterval;
    }

    public int getTotalWidth() {
        return mTotalWidth;
    }

    /**
     * 改变框的总宽度，两条边回到两端
     */
    public void setWidth(int width) {
        mTotalWidth = width;
        mLeftInterval = 0;
        mRightInterval = width;
        // Needs layout params, so call it only after the view has been added to a parent.
        getLayoutParams().width = width;
        requestLayout();
        invalidate();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        mOnScrollBorderListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change from layout, so a resize discards any dragged selection.
        mTotalWidth = w;
        mLeftInterval = 0;
        mRightInterval = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        //框外变暗
        canvas.drawRect(0, 0, mLeftInterval, h, mShadePaint);
        canvas.drawRect(mRightInterval, 0, mTotalWidth, h, mShadePaint);
        //上下边线和左右两条边
        canvas.drawRect(mLeftInterval, 0, mRightInterval, mLineWidth, mFramePaint);
        canvas.drawRect(mLeftInterval, h - mLineWidth, mRightInterval, h, mFramePaint);
        // Both edges are drawn inward from their positions, so the handles stay inside the
        // selection.
        canvas.drawRect(mLeftInterval, 0, mLeftInterval + mBorderWidth, h, mFramePaint);
        canvas.drawRect(mRightInterval - mBorderWidth, 0, mRightInterval, h, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //按在哪条边附近就拖哪条边，都不是则交给下面的缩略图条
                float toLeft = Math.abs(x - mLeftInterval);
                float toRight = Math.abs(x - mRightInterval);
                // Ties favor the left edge. With edges at 100 and 110 and a 40 px grab range, a
                // press at 105 is 5 px from each and grabs the left; a press at 108 is 8 px from
                // the left and 2 px from the right, so it grabs the right.
                if (toLeft <= mTouchRange && toLeft <= toRight) {
                    mTouchBorder = BORDER_LEFT;
                } else if (toRight <= mTouchRange) {
                    mTouchBorder = BORDER_RIGHT;
                } else {
                    mTouchBorder = BORDER_NONE;
                }
                // A miss returns false so the touch can go to views beneath. Once true is
                // returned, the rest of the gesture is delivered here.
                return mTouchBorder != BORDER_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchBorder == BORDER_LEFT) {
                    // With right at 300 and mMinInterval 50, x=280 gives 250 and x=-10 gives 0.
                    mLeftInterval = Math.max(0, Math.min(x, mRightInterval - mMinInterval));
                } else if (mTouchBorder == BORDER_RIGHT) {
                    // With left at 100, mMinInterval 50 and width 500, x=120 gives 150 and x=600
                    // gives 500.
                    mRightInterval = Math.min(mTotalWidth, Math.max(x, mLeftInterval + mMinInterval));
                } else {
                    // A move with no grabbed edge is not consumed.
                    return false;
                }
                invalidate();
                if (mOnScrollBorderListener != null) {
                    mOnScrollBorderListener.OnScrollBorder(mLeftInterval, mRightInterval);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never grabbed an edge is not reported to the listener.
                if (mTouchBorder == BORDER_NONE) return false;
                mTouchBorder = BORDER_NONE;
                if (mOnScrollBorderListener != null) {
                    mOnScrollBorderListener.onScrollStateChange();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while an edge is held.
                return mTouchBorder != BORDER_NONE;
        }
    }

    /**
     * 拖动边时回调当前两条边的位置，松手时回调 onScrollStateChange
     */
    public interface OnScrollBorderListener {
        void OnScrollBorder(float left, float right);

        void onScrollStateChange();
    }
}
