/*
 * Base for list adapters: onCreateViewHolder inflates the layout from getItemViewResource and
 * wraps it with getViewHolder, and onBindViewHolder hands binding to bindItemData. Subclasses
 * still supply getItemCount.
 */
package com.galsavan.videomark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目布局、ViewHolder 和数据绑定
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemViewResource();

    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    public abstract void bindItemData(RecyclerView.ViewHolder viewHolder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item the parent's layout
        // params, and RecyclerView adds the view itself later.
        View view = LayoutInflater.from(mContext).inflate(getItemViewResource(), parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemData(holder, position);
    }
}
