package com.peldetor.jsbridge.entity;

public class ShareImBean {
    public String title;
    public String content;
    public String addressUrl;
    public String pictureUrl;
}
