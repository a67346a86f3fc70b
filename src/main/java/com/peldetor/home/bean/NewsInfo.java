package com.peldetor.home.bean;

/**
 * One news item; time is the publish time in epoch milliseconds.
 */
public class NewsInfo {
    public String title;
    public String company;
    public long time;
    public String image;
    public String url;
    public boolean isRead;
    private String newsTypeStr;

    /**
     * The news type label, such as a notice or an announcement; empty when the item has none.
     */
    public String getNewsTypeStr() {
        return newsTypeStr;
    }
}
