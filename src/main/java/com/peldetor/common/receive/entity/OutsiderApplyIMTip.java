package com.peldetor.common.receive.entity;

/**
 * 外部联系人申请通知（类型40-44）：id 为申请记录，userId 为对方用户。
 */
public class OutsiderApplyIMTip {
    private String id;
    private String userId;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
