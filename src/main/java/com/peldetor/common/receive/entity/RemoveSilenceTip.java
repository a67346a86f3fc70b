package com.peldetor.common.receive.entity;

/**
 * 群禁言变更通知（类型68）。noticeType 1、3 解除个人禁言，2 为全员禁言下的放行。
 */
public class RemoveSilenceTip {
    private String groupId;
    private int noticeType;

    public String getGroupId() {
        return groupId;
    }

    public int getNoticeType() {
        return noticeType;
    }
}
