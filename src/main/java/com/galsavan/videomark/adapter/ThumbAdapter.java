/*
 * Adapter for the horizontal strip of GIF thumbnails. addThumb swaps in a bitmap list and redraws,
 * bindItemData sizes each thumbnail to a tenth of the strip width, and setLoadSuccessCallBack
 * waits for the next layout pass to report that the strip is drawn. The adapter must be attached
 * to its RecyclerView before the callback is set.
 */
package com.galsavan.videomark.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.R;
import com.galsavan.videomark.utils.DeviceUtil;

import java.util.List;

/**
 * 转GIF页的缩略图条：每张缩略图占选取框宽度的十分之一（1 秒）
 */
public class ThumbAdapter extends BaseAdapter {

    private List<Bitmap> mThumbs;
    private RecyclerView mRecyclerView;

    public ThumbAdapter(Context context) {
        super(context);
    }

    /**
     * 使用传入的列表（不复制）
     */
    public void addThumb(List<Bitmap> thumbs) {
        // Holds the caller's list itself, so later changes to it show only after another notify.
        mThumbs = thumbs;
        notifyDataSetChanged();
    }

    /**
     * 缩略图排版完成后回调一次
     */
    public void setLoadSuccessCallBack(LoadSuccessCallBack callBack) {
        // Uses the RecyclerView saved in onAttachedToRecyclerView, so it must be called after
        // setAdapter.
        ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the callback fires only once.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callBack.onLoadSuccess();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewResource() {
        return R.layout.item_gif_thumb;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ThumbViewHolder(view);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        // Width is (screen width - 24dp) / 10: 1080px at density 3 gives (1080 - 72) / 10 = 100px
        // per thumbnail, so ten of them fill the strip.
        holder.thumbImage.getLayoutParams().width = (DeviceUtil.SCREEN_WIDTH - DeviceUtil.dip2px(24.0F)) / 10;
        holder.thumbImage.setImageBitmap(mThumbs.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero items until addThumb supplies a list.
        return mThumbs == null ? 0 : mThumbs.size();
    }

    public interface LoadSuccessCallBack {
        void onLoadSuccess();
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        ThumbViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumb_image);
        }
    }
}
