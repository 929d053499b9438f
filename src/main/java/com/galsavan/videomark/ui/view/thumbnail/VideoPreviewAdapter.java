/*
 * Binds ThumbnailModel items to the item_thumbnail layout through BaseAdapter's hooks. Each bind
 * sizes the ImageView from its model, then passes the model and the view to the shared
 * VideoPreviewImageHelper's extractThumbnail to fill in the picture.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.videomark.R;
import com.galsavan.videomark.adapter.BaseAdapter;
import com.galsavan.videomark.ui.view.VideoPreviewImageHelper;
import com.galsavan.videomark.utils.GsonUtils;
import com.galsavan.videomark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends BaseAdapter {

    private VideoPreviewImageHelper mVPHelper;
    private List<ThumbnailModel> mThumbnails;
    public VideoPreviewAdapter(Context context) {
        super(context);
        mVPHelper = VideoPreviewImageHelper.get();
        mThumbnails = new ArrayList<>();
    }

    @Override
    public int getItemViewResource() {
        return R.layout.item_thumbnail;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new VideoPreviewViewHolder(view);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder viewHolder, int position) {
        // Logs the whole model as JSON on every bind, including each rebind while scrolling.
        LogUtils.i("倒放Item：" + GsonUtils.beanToJSONString(mThumbnails.get(position)));

        if (viewHolder instanceof VideoPreviewViewHolder) {
            ThumbnailModel thumbnail = mThumbnails.get(position);
            VideoPreviewViewHolder holder = (VideoPreviewViewHolder) viewHolder;
            // Width and height come from each model, so items in one list can differ in size.
            holder.thumbnailView.getLayoutParams().width = thumbnail.getWidth();
            holder.thumbnailView.getLayoutParams().height = thumbnail.getHeight();
            mVPHelper.extractThumbnail(thumbnail, holder.thumbnailView);
        }
    }

    @Override
    public int getItemCount() {
        return mThumbnails != null ? mThumbnails.size(): 0;
    }

    /**
     * Copies the given items into the adapter's own list and redraws everything; null leaves the
     * current items in place, while an empty list clears them.
     */
    public void setThumbnails(List<ThumbnailModel> thumbnails) {
        if (thumbnails == null) {
            return;
        }
        mThumbnails.clear();
        mThumbnails.addAll(thumbnails);
        notifyDataSetChanged();
    }

    class VideoPreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        public VideoPreviewViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.thumbnail_view);
        }
    }
}
