// Stand-in for the Transferee library (com.hitomi.tilibrary): the options of one full-screen preview.
package com.hitomi.tilibrary.transfer;

import android.graphics.Color;
import android.view.View;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {
    List<String> sourceUrlList = new ArrayList<>();
    int nowThumbnailIndex;
    int backgroundColor = Color.BLACK;
    View customView;
    NumberIndexIndicatorNew indexIndicator;
    ImageLoader imageLoader;

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            config.sourceUrlList = sourceUrlList;
            return this;
        }

        /**
         * 打开时显示的图片下标
         */
        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            config.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            config.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 盖在图片上面的自定义视图
         */
        public Builder setCustomView(View customView) {
            config.customView = customView;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicatorNew indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
