package com.peldetor.jsbridge.entity;

import lombok.Data;

@Data
public class SkipChat {
    private String chatId;
    private String corpId;
}
