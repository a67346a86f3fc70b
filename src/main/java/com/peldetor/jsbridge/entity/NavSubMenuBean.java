package com.peldetor.jsbridge.entity;

public class NavSubMenuBean {
    public int type;
    public String text;
    public String englishText;
    public String iconUrl;
    public Object param;
    public String eventName;
}
