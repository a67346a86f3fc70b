/*
 * Plain user profile record whose package-private fields get Lombok-generated getters, setters,
 * equals, hashCode and toString.
 */
package com.jallaza.imsdk.client.bean.user;

import lombok.Data;

/**
 * 用户的个人信息
 */
@Data
public class SIMPersonalInfo {

    String account;

    int adminForbidType;

    int allowType;

    int appId;

    String avatar;

    String birthday;

    int friendCount;

    int gender;

    String language;

    String location;

    int msgSettings;

    String selfSignature;

    String userNickname;


}
