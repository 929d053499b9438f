/*
 * Supplies a compose transformer that subscribes upstream on the io scheduler and delivers
 * emissions on the Android main thread.
 */
package com.galsavan.videomark.down;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * 在 io 线程执行，在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
