/*
 * Shows a list of VideoFrameModel images in a RecyclerView, with one fixed-size ImageView per
 * frame and Glide loading each file path. The list is kept by reference, so frames the caller adds
 * appear once the adapter is notified.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频帧适配器
 */
public class NewVideoFrameAdapter extends RecyclerView.Adapter<NewVideoFrameAdapter.FrameViewHolder> {
    private Context mContext;
    private int mItemWidth;
    private int mItemHeight;
    private List<VideoFrameModel> mFrames;
    public NewVideoFrameAdapter(Context context, int itemWidth, int itemHeight, List<VideoFrameModel> frames) {
        mContext = context;
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        mFrames = frames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Items are bare ImageViews built in code with no layout file, which lets the holder cast
        // itemView directly; CENTER_CROP fills the fixed mItemWidth by mItemHeight cell.
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        return new FrameViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder viewHolder, int position) {
        VideoFrameModel frame = mFrames.get(position);
        Glide.with(mContext).load(frame.path).into(viewHolder.mFrameView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of failing.
        return mFrames != null ? mFrames.size() : 0;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView mFrameView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            mFrameView = (ImageView) itemView;
        }
    }
}
