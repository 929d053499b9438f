/*
 * Builds and maps a horizontal strip of video frame thumbnails. For one video it builds a list of
 * frame models with a transparent placeholder at each end, hands the list to the adapter, and
 * loads frames through a cache. The remaining methods convert between a touch point on the strip,
 * a pixel offset along it and a time in milliseconds, all relying on the widths, positions and
 * duration stored by setVideoPath. One shared instance holds this state, and
 * setVideoPreviewAdapter must be called before setVideoPath, which pushes the list to the adapter.
 */
package com.galsavan.videomark.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.ui.view.thumbnail.ThumbnailModel;
import com.galsavan.videomark.ui.view.thumbnail.VideoPreviewAdapter;
import com.galsavan.videomark.ui.view.thumbnail.VideoPreviewCache;
import com.galsavan.videomark.utils.DeviceUtil;
import com.galsavan.videomark.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewImageHelper {

	private Context mContext;
	private VideoPreviewCache mVideoPreviewCache;
	private List<ThumbnailModel> mThumbnails;
	private VideoPreviewAdapter mVideoPreviewAdapter;
	private int mPlaceHolderWidth;
	private long mDuration;
	private int mTotalWidth;
	private Drawable mTransParentDrawable;
	private Drawable mDefDrawable;
	private int mWidth;
	private int mHeight;
	private float mPerMillsWidth;

	private VideoPreviewImageHelper() {
		mContext = InitApp.initApp;
		mThumbnails = new ArrayList<>();
		mVideoPreviewCache = new VideoPreviewCache(mContext, this);
		mPlaceHolderWidth = DeviceUtil.SCREEN_WIDTH - DeviceUtil.dip2px(2 * 12);
		mDefDrawable = new ColorDrawable(Color.parseColor("#313131"));
		mTransParentDrawable = new ColorDrawable(Color.TRANSPARENT);
		mWidth = DeviceUtil.dip2px(64);
		mHeight = DeviceUtil.dip2px(44);
	}

	private static VideoPreviewImageHelper sInstance;

	/**
	 * Created lazily once, with the application context, and shared by all callers.
	 */
	public static VideoPreviewImageHelper get() {
		if (sInstance == null) {
			synchronized (VideoPreviewImageHelper.class) {
				if (sInstance == null) {
					sInstance = new VideoPreviewImageHelper();
				}
			}
		}
		return sInstance;
	}

	public void extractThumbnail(ThumbnailModel thumbnailModel, ImageView imageView) {
		if (thumbnailModel == null || imageView == null) {
			return;
		}

		// type 2 marks a placeholder item
		if (thumbnailModel.getType() == 2) {
			imageView.setImageDrawable(mTransParentDrawable);
			return;
		}

		// The tag records which model this view now shows, and the dark default fill stays visible
		// until the cache delivers the frame.
		imageView.setTag(thumbnailModel);
		imageView.setImageDrawable(mDefDrawable);
		mVideoPreviewCache.getThumbnailAt(thumbnailModel.getPath(), mWidth, mHeight,
				thumbnailModel.getPosition(), imageView);
	}

	public void setVideoPreviewAdapter(VideoPreviewAdapter videoPreviewAdapter) {
		mVideoPreviewAdapter = videoPreviewAdapter;
	}

	public void setVideoPath(String videoPath) {
		mDuration = Utils.getMediaDuration(videoPath);
		// Each second of video gets 15dp of strip, expressed as a fractional count of mWidth-wide
		// frames; a count of 2.5 gives three frames at 0, 40% and 80% of the duration, the last
		// one half as wide.
		float thumbnailCount = mDuration / 1000f * DeviceUtil.dip2px(15) / mWidth;
		mTotalWidth = 0;
		mThumbnails.clear();
		mThumbnails.add(getPlaceholderThumbnail());
		for (int i = 0; i < thumbnailCount; i++) {
			ThumbnailModel thumbnail = new ThumbnailModel();
			thumbnail.setPath(videoPath);
			thumbnail.setPosition((long) Math.min(i * mDuration / thumbnailCount, mDuration));
			thumbnail.setWidth(getItemWidth(thumbnailCount, i));
			thumbnail.setHeight(mHeight);
			mThumbnails.add(thumbnail);
			mTotalWidth += thumbnail.getWidth();
		}
		// Pixels per millisecond across the frame part of the strip only, with the placeholders
		// excluded.
		mPerMillsWidth = (float) mTotalWidth / mDuration;
		mThumbnails.add(getPlaceholderThumbnail());
		mVideoPreviewAdapter.setThumbnails(mThumbnails);
		mVideoPreviewAdapter.notifyDataSetChanged();
	}

	private int getItemWidth(float thumbnailCount, int i) {
		// Full width while at least one whole frame remains; the final fractional remainder gets a
		// proportionally narrower frame.
		float width = thumbnailCount - i;
		if (width >= 1) {
			return mWidth;
		}
		return Math.round(mWidth * Math.abs(width));
	}

	private ThumbnailModel getPlaceholderThumbnail() {
		ThumbnailModel placeholderThumbnail = new ThumbnailModel();
		placeholderThumbnail.setType(2);
		placeholderThumbnail.setWidth(Math.round(mPlaceHolderWidth / 2f));
		placeholderThumbnail.setHeight(mHeight);
		return placeholderThumbnail;
	}

	public long location2TimePosition(RecyclerView recyclerView, float x, float y) {
		if (recyclerView == null || mVideoPreviewAdapter == null) {
			return -1;
		}

		int size = mThumbnails.size();
		// Fewer than three items means there is no frame between the two placeholders.
		if (size < 3) {
			return -1;
		}

		View view = recyclerView.findChildViewUnder(x, y);
		if (view == null) {
			return -1;
		}

		RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
		if (viewHolder == null) {
			return -1;
		}

		int adapterPosition = viewHolder.getAdapterPosition();

		// The leading placeholder maps to the start of the video and the trailing one to its end.
		if (adapterPosition == 0) {
			return 0;
		}

		if (adapterPosition == size - 1) {
			return mDuration;
		}

		ThumbnailModel curThumbnail = mThumbnails.get(adapterPosition);
		long duration;
		// The last frame spans up to the end of the video, and any other frame spans up to the
		// next frame's position.
		if (adapterPosition == size - 2) {
			duration = mDuration - curThumbnail.getPosition();
		} else {
			duration = mThumbnails.get(adapterPosition + 1).getPosition() - curThumbnail.getPosition();
		}

		// Interpolates inside the touched frame from its left edge: a frame at 4000 ms whose next
		// frame is at 8000 ms, 160 px wide and touched 40 px in, gives 4000 + 4000 * 40 / 160 =
		// 5000 ms.
		long position = Math.round(curThumbnail.getPosition() + duration * Math.abs(x - view.getLeft()) / curThumbnail.getWidth());
		return Math.min(position, mDuration);
	}

	public float getCurrentLocation(RecyclerView recyclerView, float x, float y) {
		if (recyclerView == null || mVideoPreviewAdapter == null) {
			return -1;
		}

		int size = mThumbnails.size();
		if (size < 3) {
			return -1;
		}

		View view = recyclerView.findChildViewUnder(x, y);
		if (view == null) {
			return -1;
		}

		RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
		if (viewHolder == null) {
			return -1;
		}

		int adapterPosition = viewHolder.getAdapterPosition();

		if (adapterPosition == 0) {
			return mPlaceHolderWidth / 2f;
		}

		if (adapterPosition == size - 1) {
			return mPlaceHolderWidth / 2f + mTotalWidth;
		}

		int width = 0;

		// Sums the widths of the frames left of the touched one, starting at 1 to skip the leading
		// placeholder, which is counted as half of mPlaceHolderWidth instead.
		for (int i = 1; i < adapterPosition; i++) {
			width += mThumbnails.get(i).getWidth();
		}

		return mPlaceHolderWidth / 2f + width + (x - view.getLeft());
	}

	public int timePosition2Location(long timePosition) {
		// Offset within the frame part only; 400 px over 10000 ms gives 0.04 px/ms, so 5000 ms
		// maps to 200. The leading placeholder's width is returned separately by getDefaultOffset.
		return Math.round(timePosition * mPerMillsWidth);
	}

	public int getDefaultOffset() {
		return Math.round(mPlaceHolderWidth / 2f);
	}

	public long getDuration() {
		return mDuration;
	}

	public int getTotalWidth() {
		return mTotalWidth;
	}
}
