/*
 * Base presenter that ties a view to its presenter. register stores the view, subscribes the
 * presenter to the default EventBus and creates a fresh CompositeDisposable; unregister undoes the
 * subscription and clears the disposables. unregister needs an earlier register, since the
 * disposable container is only created there.
 */
package com.jallaza.base;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter基类，主要处理 Presenter 和 View 的关系绑定关系
 */
public class BasePresenterImpl implements BasePresenter {
    protected BaseView mBaseView;
    protected CompositeDisposable mCompositeDisposable;

    // View 注册
    @Override
    public void register(BaseView baseView) {
        mBaseView = baseView;
        EventBus.getDefault().register(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    // View 注销
    @Override
    public void unregister(BaseView baseView) {
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
    }
}
