package com.peldetor.jsbridge.entity;

public class NavigationTitle {
    public String title;
    public String color;
}
