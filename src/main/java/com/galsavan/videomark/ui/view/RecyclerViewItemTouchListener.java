/*
 * Turns raw touches on a RecyclerView into item callbacks that subclasses override. A gesture
 * detector recognises single and double taps on items, while down and up events are reported
 * directly along with the item under the finger. Every event is inspected during interception and
 * the listener never claims the gesture, so RecyclerView keeps its own scrolling and child
 * handling.
 */
package com.galsavan.videomark.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {
	private RecyclerView mRecyclerView;
	private GestureDetectorCompat mGestureDetector;

	/**
	 * Constructing the listener already registers it with the given list, so no separate add call
	 * is needed.
	 */
	public RecyclerViewItemTouchListener(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		recyclerView.addOnItemTouchListener(this);
		mGestureDetector =
				new GestureDetectorCompat(recyclerView.getContext(), new MyGestureListener());
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	public void onTouchDown() {

	}

	public void onTouchUp(MotionEvent e, RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		mGestureDetector.onTouchEvent(e);

		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				onTouchDown();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// An up event outside any item reports a null holder and position -1.
				RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
				onTouchUp(e, holder, holder != null ? holder.getAdapterPosition() : -1);
				break;
		}

		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		mGestureDetector.onTouchEvent(e);
	}

	private RecyclerView.ViewHolder findViewHolderUnder(float x, float y) {
		View view = mRecyclerView.findChildViewUnder(x, y);
		return view != null ? mRecyclerView.getChildViewHolder(view) : null;
	}

	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
	}

	public void onItemDoubleClick(RecyclerView.ViewHolder holder, int position) {
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
			if (holder != null) {
				// A holder whose adapter position is unknown (-1) is reported as position 0.
				onItemClick(holder, Math.max(holder.getAdapterPosition(), 0));
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
			if (holder != null) {
				onItemDoubleClick(holder, Math.max(holder.getAdapterPosition(), 0));
			}
			return true;
		}
	}
}
