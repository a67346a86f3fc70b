package com.jallaza.im.ui.chatting.model;

import lombok.Data;

/**
 * Name and avatar shown for whoever last edited the group notice.
 */
@Data
public class GroupDeclareModifier {
    private String name;
    private String avatar;
}
