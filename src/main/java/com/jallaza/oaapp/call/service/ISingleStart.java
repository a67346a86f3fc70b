/*
 * Declares the caller side of a one-to-one call, started with the invitee's id and a video flag.
 * Unlike the callee, it ends an unanswered call with cancel, and its changeVoice takes a user id
 * instead of a callback; the other controls and views match the callee's.
 */
package com.jallaza.oaapp.call.service;

import android.content.Context;
import android.view.View;

import com.jallaza.oaapp.call.bean.CallDetail;

public interface ISingleStart{
    void start(String targetId, boolean video);             //targetId表示被邀请人的uid

    void cancel();                  //还没接通可以取消会话

    void exit();                    //直接退出会话

    void hangUp();                  //只有接通后可以挂断

    void switchVideo();             //视频切换

    void switchAudio();             //语音切换

    void changeVoice(String newUserId);             //语音切换

    void switchCamera();            //切换摄像头

    void mute();                        //静音

    void speaker();                     //扬声器

    boolean needVideo();                //视频聊天

    <T extends View> T getLocalView(Context context);       //获取本地视频view

    <T extends View> T getRemoteView(Context context);      //获取远端视频view

    CallDetail getCallDetail();
}
