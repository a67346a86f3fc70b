/*
 * Declares the callee side of a one-to-one call: answering with accept or refuse, leaving by exit
 * or hangUp, and switching between video and audio. changeVoice reports back through an Action0
 * callback. It also offers audio and camera controls, one remote view, the caller's id and whether
 * video is wanted.
 */
package com.jallaza.oaapp.call.service;

import android.content.Context;
import android.view.View;

import com.jallaza.oaapp.call.bean.CallDetail;

import rx.functions.Action0;

/**
 * 描述：用于单人视频聊天
 */
public interface ISingleJoin {
    void init();

    void accept();                  //接受视频聊天

    void refuse();                  //拒绝视频聊天

    void exit();                    //直接退出会话

    void hangUp();                  //取消通话

    void switchVideo();             //视频切换

    void switchAudio();             //语音切换

    void changeVoice(Action0 onChangeListener);             //语音切换

    void mute();                    //静音

    void speaker();                 //扬声器

    void switchCamera();            //切换摄像头

    <T extends View> T getLocalView(Context context);

    <T extends View> T getRemoteView(Context context);

    String getCallerUid();           //获取邀请人id

    boolean needVideo();            //是否需要视频聊天

    CallDetail getCallDetail();
}
