/*
 * Observer base that leaves completion empty and sends every error to an overridable _onError
 * hook, since onError itself cannot be overridden.
 */
package com.galsavan.videomark.down;

import io.reactivex.observers.DisposableObserver;

/**
 * 自定义Subscriber，供RxJava使用
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

	@Override
	public void onComplete() {

	}

	@Override
	public final void onError(Throwable e) {
		_onError(e);
	}

	/**
	 * 发生异常了
	 *
	 * @param throwable
	 * @return true 表示处理了
	 */
	protected boolean _onError(Throwable throwable) {
		return false;
	}
}
