/*
 * Null-tolerant helper that disposes an RxJava 2 subscription only if it is not already disposed.
 */
package com.galsavan.videomark.down;

import io.reactivex.disposables.Disposable;

public class DisposeUtils {

    /**
     * 取消尚未结束的订阅；null 时不做任何事
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
