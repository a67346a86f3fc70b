package com.briroza.platform.common.module.relationship.entity;

/**
 * Body of /smb/rest/corp/v1/query/checkApplyStatus: whose apply to the company is checked.
 */
public class CheckApplyStatusRequest {

    private final String corpId;
    private final String userId;

    public CheckApplyStatusRequest(String corpId, String userId) {
        this.corpId = corpId;
        this.userId = userId;
    }

}
