/*
 * Declares the joiner side of a group call: answering an invitation with accept or refuse, joining
 * by call id, audio and camera controls, inviting users, and reading members, their status, views,
 * call state and detail.
 */
package com.jallaza.oaapp.call.service;

import android.content.Context;
import android.view.View;

import com.jallaza.oaapp.call.bean.CallDetail;

import java.util.List;
import java.util.Map;

public interface IGroupJoin {
    void accept();
    void refuse();

    void init();

    void join(String callId);

    void exit();                    //直接退出会话

    void mute();                    //静音

    void speaker();                 //扬声器

    void invite(List<String> ids);    //邀请加入

    List<String> getMembers();

    String getCallId();

    Map<String, Boolean> getMemberStatus();

    void openCamera();

    void switchCamera();

    <T extends View> T getLocalView(Context context);

    <T extends View> T getRemoteView(Context context, String userId);

    void hangup();

    CallState getState();

    CallDetail getCallDetail();
}
