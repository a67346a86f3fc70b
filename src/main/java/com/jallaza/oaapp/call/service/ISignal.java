/*
 * Declares joining a channel by room and user id, and leaving by room id.
 */
package com.jallaza.oaapp.call.service;

/**
 * 描述：通讯管理
 */
public interface ISignal {
    void joinChannel(String roomId, String userId);
    void leaveChannel(String roomId);
}
