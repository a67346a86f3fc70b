/*
 * Copies contact fields between Friend and UserInfo in both directions. Null input gives an empty
 * list or a new empty object, never null.
 */
package com.briroza.platform.common.utils;

import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ExtraUtil {

    public static List<UserInfo> to(List<Friend> extras) {
        List<UserInfo> users = new ArrayList<>();
        if(extras == null){
            return users;
        }
        // Each Friend becomes a new UserInfo in the same order, with id, IM number, avatar, name,
        // pet name and mobile copied across.
        for (Friend friend: extras) {
            UserInfo user = new UserInfo();
            user.setId(friend.getUserId());
            user.setImNo(friend.getImNo());
            user.setAvatar(friend.getAvatar());
            user.setDisplayName(friend.getName());
            user.setPetName(friend.getPetName());
            user.setPhone(friend.getMobile());
            users.add(user);
        }
        return users;
    }

    public static UserInfo to(Friend extra) {
        UserInfo user = new UserInfo();
        if(extra != null){
            user.setId(extra.getUserId());
            user.setImNo(extra.getImNo());
            user.setAvatar(extra.getAvatar());
            user.setDisplayName(extra.getName());
            user.setPetName(extra.getPetName());
            user.setPhone(extra.getMobile());
        }
        return user;
    }

    public static Friend to(UserInfo user) {
        Friend friend = new Friend();
        if(user != null){
            friend.setUserId(user.getId());
            friend.setImNo(user.getImNo());
            friend.setAvatar(user.getAvatar());
            // Going back to a Friend, the name is taken from PetNameUtils.showName over the pet
            // name and display name, and no separate pet name is set.
            friend.setName(PetNameUtils.showName(user.getPetName(), user.getDisplayName()));
            friend.setMobile(user.getPhone());
        }
        return friend;
    }
}
