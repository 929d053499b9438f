package com.galsavan.dkplayer.exo;

import android.media.MediaPlayer;

/**
 * 页面声明 VideoView 时使用的播放器类型；本模块统一由系统 MediaPlayer 播放。
 */
public class ExoMediaPlayer extends MediaPlayer {
}
