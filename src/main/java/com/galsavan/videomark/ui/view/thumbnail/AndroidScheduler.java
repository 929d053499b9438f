/*
 * Returns the RxAndroid main-thread scheduler unchanged, giving one place to name it.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 主线程调度器，缩略图加载完成后在主线程更新 ImageView。
 */
public class AndroidScheduler {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
