package com.peldetor.jsbridge.entity;

public class OpenUrl {
    public String url;
    public int type;
}
