package com.peldetor.jsbridge.entity;

public class KeyBoardBean {
    public int height;
    public boolean isShow;
}
