package com.peldetor.jsbridge.entity;

import lombok.Data;

@Data
public class UserDetail {
    private String token;
    private String corpId;
    private String userId;
    private String userName;
    private int cloudType;
    private String geelyToken;
}
