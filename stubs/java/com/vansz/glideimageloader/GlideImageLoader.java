// Stand-in for the GlideImageLoader of the Transferee library (com.vansz.glideimageloader): loads the
// preview's images with Glide.
package com.vansz.glideimageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void loadSource(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
