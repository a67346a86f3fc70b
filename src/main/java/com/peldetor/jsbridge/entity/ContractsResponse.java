package com.peldetor.jsbridge.entity;

import lombok.Builder;
import lombok.Data;

/**
 * adname 名字
 * cname 昵称
 * departmentName 部门
 * avatar 头像
 * empId 员工id
 */
@Builder
@Data
public class ContractsResponse {
    /**
     * Built through the Lombok builder; fields never set on it stay null.
     */
    private String adname;
    private String cname;
    private String departmentName;
    private String avatar;
    private String empId;
}
