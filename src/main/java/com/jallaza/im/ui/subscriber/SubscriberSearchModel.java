/*
 * Runs paged keyword searches within one subscription for SubscriberSearchActivity, twenty items
 * per page. search picks the page from the NetState and hands the service call to the base
 * request; loadDate records the server's nextPage after each result so load-more can continue.
 */
package com.jallaza.im.ui.subscriber;

import android.app.Application;

import androidx.annotation.NonNull;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.peldetor.common.api.BaseViewRequestModel;
import com.peldetor.common.api.NetState;

public class SubscriberSearchModel extends BaseViewRequestModel<SubscribeArticle> {
    /**
     * Page used by load-more; only loadDate advances it.
     */
    int page = 1;
    public SubscriberSearchModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public boolean isLoadEnd(SubscribeArticle date) {
        return date.isLastPage;
    }

    @Override
    public boolean getHasMoreDate(SubscribeArticle date) {
        return date.hasNextPage;
    }

    public void search(String subscId,NetState netState, String key) {
        int mPage = page;
        // Example: with page at 4, init or refresh request page 1 while loadMore requests page 4
        // with the same key.
        if (netState == NetState.refresh || netState == NetState.init) {
            mPage = 1;
        }
        request(ServiceFactory.create(SubscriService.class)
                .getAllSubscribeList(subscId, CommonHelper.getUserId(), key, 20, mPage), netState);

    }

    @Override
    public void loadDate(NetState netState, SubscribeArticle date) {
        super.loadDate(netState, date);
        // Runs after the base class handles the result, so the next load-more asks for the
        // server-reported page.
        page = date.nextPage;
    }
}
