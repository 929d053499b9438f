package com.galsavan.dkplayer.contriller.component;

import android.content.Context;

/**
 * 链接提取页用的进度条控制组件，与 ClipVodControlView 相同。
 */
public class ClipVodControlView1 extends ClipVodControlView {

    public ClipVodControlView1(Context context) {
        super(context);
    }
}
