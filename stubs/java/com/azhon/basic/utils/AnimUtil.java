// Stand-in for the com.azhon.basic library: the press-scale effect of buttons and tiles.
package com.azhon.basic.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class AnimUtil {

    /**
     * 按下时缩小到 0.9
     */
    public static void setAnimView(View view) {
        setAnimView(view, 0.9f);
    }

    /**
     * 按下时缩放到 scale，松开还原；不消费触摸事件，点击照常触发
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setAnimView(View view, float scale) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
            }
            return false;
        });
    }
}
