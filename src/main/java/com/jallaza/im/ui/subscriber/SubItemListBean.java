/*
 * Plain data record for one subscription article, read field by field by the history list adapter.
 */
package com.jallaza.im.ui.subscriber;

public class SubItemListBean {
    public String articleId;
    public int mtType;
    public String mtUrl;
    public String mtContent;
    public String mtAbstract;
    public String mtTitle;
    public String articleUrl;
    public long sendTime;
    public int shareFlag;
}
