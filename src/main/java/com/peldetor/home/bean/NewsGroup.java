package com.peldetor.home.bean;

import java.util.List;

/**
 * One news column on the home page with its latest news.
 */
public class NewsGroup {
    public String columnId;
    public String name;
    public List<NewsInfo> news;
}
