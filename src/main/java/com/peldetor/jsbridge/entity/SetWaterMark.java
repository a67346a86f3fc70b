package com.peldetor.jsbridge.entity;

public class SetWaterMark {
    public boolean visible;
}
