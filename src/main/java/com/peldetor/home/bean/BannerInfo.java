package com.peldetor.home.bean;

/**
 * One home banner: its picture and the page a tap opens.
 */
public class BannerInfo {
    public String imageUrl;
    public String jumpUrl;
}
