/*
 * Loads one subscription's history list twenty items per page for SubscriberHistoryActivity,
 * keeping the next page between calls. getSubHistory picks the page from the NetState and hands
 * the service call to the base request; loadDate records the server's nextPage after each result.
 */
package com.jallaza.im.ui.subscriber;

import android.app.Application;

import androidx.annotation.NonNull;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.peldetor.common.api.BaseViewRequestModel;
import com.peldetor.common.api.NetState;

public class SubscriberHistoryModel extends BaseViewRequestModel<SubscribeArticle> {
    /**
     * Page used by load-more; only loadDate advances it.
     */
    int page = 1;
    public SubscriberHistoryModel(@NonNull Application application) {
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

    public void getSubHistory(NetState netState, String subCode) {
        int mPage = page;
        // Example: with page at 3, refresh or init request page 1 while loadMore requests page 3.
        if (netState == NetState.refresh || netState == NetState.init) {
            mPage = 1;
        }
        request(ServiceFactory.create(SubscriService.class).getSubscribeHistoryList(subCode, CommonHelper.getUserId(),20, mPage), netState);

    }

    @Override
    public void loadDate(NetState netState, SubscribeArticle date) {
        super.loadDate(netState, date);
        // Runs after the base class handles the result, so the next load-more uses the
        // server-reported page.
        page = date.nextPage;
    }
}
