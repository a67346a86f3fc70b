package com.jallaza.im.data.custom;

/**
 * Custom tip type 30: the account with this user id has been disabled.
 */
public class AccountForbidden extends CustomBase {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
