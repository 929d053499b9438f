// Stand-in for the Transferee library (com.hitomi.tilibrary): a full-screen image preview (a dialog
// with a pager of images) that opens at the configured image, carries the custom view and the index,
// and reports each page it shows as a ChangeImageViewBean on the app's RxBus.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.videomark.bean.ChangeImageViewBean;
import com.galsavan.videomark.utils.RxBus;

public class TransfereeNew {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;
    private int shownPosition;

    private TransfereeNew(Context context) {
        this.context = context;
    }

    public static TransfereeNew getDefault(Context context) {
        return new TransfereeNew(context);
    }

    public TransfereeNew apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        shownPosition = -1;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(config.backgroundColor);

        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // 点图片关闭预览
                imageView.setOnClickListener(v -> dismiss());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                config.imageLoader.loadSource(config.sourceUrlList.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return config.sourceUrlList.size();
            }
        });
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (config.customView != null) {
            root.addView(config.customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setCurrentItem(config.nowThumbnailIndex, false);
        select(config.nowThumbnailIndex);

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * 更新下标并在 RxBus 上报告当前显示的图片
     */
    private void select(int position) {
        if (position == shownPosition) {
            return;
        }
        shownPosition = position;
        if (config.indexIndicator != null) {
            config.indexIndicator.onShow(position, config.sourceUrlList.size());
        }
        RxBus.getInstance().post(new ChangeImageViewBean(position));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
