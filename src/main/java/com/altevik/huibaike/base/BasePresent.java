/*
 * Holds the attached view and the subscriptions started for it. detachView clears the view and
 * unsubscribes all collected subscriptions, so getView returns null afterwards and any callback
 * that uses it has to check for null.
 */
package com.altevik.huibaike.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有视图，收集请求的订阅，detachView 时全部取消，之后的回调不再到达视图。
 */
public class BasePresent<V extends IBaseView> {

    private V mView;
    private CompositeSubscription mCompositeSubscription;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    public V getView() {
        return mView;
    }

    /**
     * The composite is recreated lazily after detachView sets it to null, so a subscription added
     * later goes into a fresh, live composite rather than one that is already unsubscribed.
     */
    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
