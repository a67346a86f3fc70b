package com.jallaza.im.ui.group.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件成员行：选中成员的头像和 IM 号，两个列表下标一一对应
 */
public class EventMembers {

    private final List<String> avatars;

    private final List<String> imNos = new ArrayList<>();

    public EventMembers(List<String> avatars) {
        this.avatars = avatars;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public List<String> getImNos() {
        return imNos;
    }
}
