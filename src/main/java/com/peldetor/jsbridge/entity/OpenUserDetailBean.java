package com.peldetor.jsbridge.entity;

public class OpenUserDetailBean {
    public String empID;
    public String corpId;
}
