/*
 * A LinearLayout that, when attached, sets its own width to match the parent and its height to the
 * system status bar height.
 */
package com.galsavan.videomark.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class StatusLayout extends LinearLayout {
	public StatusLayout(Context context) {
		this(context, null);
	}

	public StatusLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int getStatusBarHeight(Context context) {
		// Looks up the platform status_bar_height dimension by name; if no such resource id is
		// found, the height stays 0.
		int result = 0;
		int resourceId =
				context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = getStatusBarHeight(getContext());
		this.setLayoutParams(layoutParams);
		super.onAttachedToWindow();
	}
}
