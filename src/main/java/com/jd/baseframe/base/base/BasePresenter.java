package com.jd.baseframe.base.base;

import android.content.Context;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP 中 Presenter 的基类，持有 View 并管理 RxJava 订阅
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected Context mContext;
    private CompositeSubscription mCompositeSubscription;

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * 取消所有订阅并释放 View
     */
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        mView = null;
        mContext = null;
    }

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
