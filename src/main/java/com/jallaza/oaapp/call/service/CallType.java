package com.jallaza.oaapp.call.service;

/**
 * Role of the local user in the current call; none means no call is active.
 */
public enum CallType {
    none,           //空状态
    singleStart,    //单聊发起者
    singleJoin,     //单聊加入着
    groupStart,     //群聊发起者
    groupJoin       //群聊加入者
}
