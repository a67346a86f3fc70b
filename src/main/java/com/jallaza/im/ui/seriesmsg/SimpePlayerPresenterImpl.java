/*
 * Presenter for the simple player screen: it keeps the view only between register and unregister
 * and hands a message to be marked read to the AutoResendHandler singleton.
 */
package com.jallaza.im.ui.seriesmsg;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.resend.AutoResendHandler;

import io.reactivex.disposables.CompositeDisposable;

public class SimpePlayerPresenterImpl implements SimplePlayerPresenter {
    private static final String TAG = "SimpePlayerPresenterImpl";
    private SimplePlayerView mSimplePlayerView;

    @Override
    public void register(SimplePlayerView simplePlayerView) {
        mSimplePlayerView = simplePlayerView;
    }

    @Override
    public void unregister(SimplePlayerView view) {
        // Disposes whatever subscriptions the container holds before the view reference is
        // dropped.
        mDisposables.clear();
        mSimplePlayerView = null;
    }

    //标记为已读
    @Override
    public void readMessages(Message message) {
        AutoResendHandler.getInstance().readMessage(message);
    }

    private CompositeDisposable mDisposables = new CompositeDisposable();

}
