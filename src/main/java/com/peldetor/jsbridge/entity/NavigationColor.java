package com.peldetor.jsbridge.entity;

public class NavigationColor {
    public String color;
}
