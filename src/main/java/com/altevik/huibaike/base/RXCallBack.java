/*
 * Subscriber base whose onError only writes a log line; a subclass needs to override onError to
 * react to a failure in the UI.
 */
package com.altevik.huibaike.base;

import android.util.Log;

import rx.Subscriber;

/**
 * 请求回调：子类处理 onNext / onCompleted，错误统一在这里记录日志。
 */
public abstract class RXCallBack<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        Log.i("gao", "RXCallBack onError: " + e.toString());
    }
}
