/*
 * Declares the contract for sending one contact application with a reason, where the view shows
 * loading and is told of success.
 */
package com.peldetor.contacts.selector.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface ApplyPagePresenter extends BasePresenter<ApplyPagePresenter.ApplyPageView> {

    void sendApply(String id, String reason);

    interface ApplyPageView extends BaseView {
        void showLoading();
        void hideLoading();

        void sendApplySuccess();

        Context getContext();
    }
}
