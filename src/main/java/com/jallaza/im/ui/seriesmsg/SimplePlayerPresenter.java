/*
 * Contract for the simple player screen; its view needs no extra methods beyond BaseView.
 */
package com.jallaza.im.ui.seriesmsg;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Message;

public interface SimplePlayerPresenter extends BasePresenter<SimplePlayerPresenter.SimplePlayerView> {
    interface SimplePlayerView extends BaseView {

    }

    void readMessages(Message message);
}
