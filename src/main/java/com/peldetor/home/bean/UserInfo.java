package com.peldetor.home.bean;

/**
 * The user's home page profile; dayJoin is the number of days since joining.
 */
public class UserInfo {
    public int dayJoin;
}
