// Stand-in for the Transferee library (com.hitomi.tilibrary): how the preview loads one image.
package com.hitomi.tilibrary.loader;

import android.widget.ImageView;

public interface ImageLoader {

    void loadSource(String url, ImageView imageView);
}
