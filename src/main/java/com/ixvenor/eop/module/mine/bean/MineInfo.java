package com.ixvenor.eop.module.mine.bean;

/**
 * Response of updateUserInfo: the user's profile as saved on the server.
 */
public class MineInfo {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
