package com.jallaza.im.ui.chatting.model;

import lombok.Data;

/**
 * A group's notice as stored in Group.groupDomain (JSON): the text and who wrote it when.
 */
@Data
public class GroupDeclare {
    private String createBy;
    private String createName;
    private long createTime;
    private String notice;
}
