package com.peldetor.common.receive.entity;

/**
 * 内部联系人申请通知（类型50-54、60-63）。
 */
public class InsiderApplyIMTip {
    private String id;
    private String userName;
    private String corpName;
    private String orgName;
    private long inviteId;
    private String inviteMemberId;
    private String mobile;
    private String remark;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getOrgName() {
        return orgName;
    }

    public long getInviteId() {
        return inviteId;
    }

    public String getInviteMemberId() {
        return inviteMemberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }
}
