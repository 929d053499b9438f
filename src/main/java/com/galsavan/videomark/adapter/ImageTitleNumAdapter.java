/*
 * Banner adapter whose pages show an image loaded by Glide from the url string, with a
 * "position/size" counter; the holder finds both views in item_banner_image_num.
 */
package com.galsavan.videomark.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsavan.videomark.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图适配器：图片加右下角的"第几张/总数"
 */
public class ImageTitleNumAdapter extends BannerAdapter<String, ImageTitleNumAdapter.BannerViewHolder> {

    public ImageTitleNumAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_num, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Passing the item view ties the load to that view's lifecycle, so a recycled holder
        // replaces the earlier request.
        Glide.with(holder.itemView).load(data).into(holder.imageView);
        // The position is zero-based, so the third of five pages shows "3/5".
        holder.numIndicator.setText((position + 1) + "/" + size);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView numIndicator;

        BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.banner_image);
            numIndicator = view.findViewById(R.id.banner_num);
        }
    }
}
