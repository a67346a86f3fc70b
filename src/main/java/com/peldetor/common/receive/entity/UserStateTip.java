package com.peldetor.common.receive.entity;

/**
 * 用户在线状态变更通知（类型67）。
 */
public class UserStateTip {
    private String searchUserAccount;
    private String onlineState;

    public String getSearchUserAccount() {
        return searchUserAccount;
    }

    public String getOnlineState() {
        return onlineState;
    }
}
