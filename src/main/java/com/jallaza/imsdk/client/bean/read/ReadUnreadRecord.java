/*
 * Lombok data holder for one record tying a message id to a group and user, with a string read
 * flag, deletion flag and audit fields.
 */
package com.jallaza.imsdk.client.bean.read;

import lombok.Data;

@Data
public class ReadUnreadRecord {
    private String appId;

    private String avatar;

    private String createBy;

    private String createDate;

    private int delFlag;

    private long groupId;

    private String id;

    private String isRead;

    private String msgId;

    private String msgTime;

    private String owner;

    private String remarks;

    private int securityType;

    private String updateBy;

    private String updateDate;

    private String userName;
}
