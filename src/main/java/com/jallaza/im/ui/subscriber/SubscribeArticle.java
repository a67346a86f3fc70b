package com.jallaza.im.ui.subscriber;

import java.util.List;

/**
 * One page of subscription articles (history or search), with the paging state the server
 * reports.
 */
public class SubscribeArticle {
    public List<SubItemListBean> list;
    public int nextPage;
    public boolean hasNextPage;
    public boolean isLastPage;
}
