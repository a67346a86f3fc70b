/*
 * Plain data record for one subscription, as returned by the subscription search endpoint.
 */
package com.jallaza.im.ui.subscriber;

public class SubSearchBean {
    public String subsId;
    public String subsName;
    public String logoUrl;
    public String introduction;
    public String historyUrl;
    public boolean hasIt;
    public int subsType;
    public boolean isDel;
}
