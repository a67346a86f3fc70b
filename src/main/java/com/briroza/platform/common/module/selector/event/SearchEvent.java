package com.briroza.platform.common.module.selector.event;

import com.briroza.platform.common.module.commonuser.entity.Friend;

import java.util.List;

/**
 * Search results posted on EventBus for the selector search screen.
 */
public class SearchEvent {

    private final List<Friend> friends;

    public SearchEvent(List<Friend> friends) {
        this.friends = friends;
    }

    public List<Friend> getFriends() {
        return friends;
    }
}
