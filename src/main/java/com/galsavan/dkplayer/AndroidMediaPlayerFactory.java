/*
 * Hands VideoView a new system MediaPlayer on each createPlayer call; create returns a fresh
 * factory instance.
 */
package com.galsavan.dkplayer;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 创建系统 MediaPlayer 的播放器工厂
 */
public class AndroidMediaPlayerFactory {

    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }

    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
