package com.jallaza.oaapp.call.service;

import android.content.Context;
import android.view.View;

import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.service.impl.RoomChangeListener;

/**
 * RTC room abstraction. mute() and speaker() toggle the current state, speaker(boolean) sets it,
 * and audioOpen() and speakerOpen() report it.
 */
public interface IRoom {

    /**
     * 初始化RTC参数
     */
    void initRTCParams(RtcConfig config);

    /**
     * 加入房间
     * @param roomId
     */
    void joinRoom(String roomId);

    /**
     * 退出房间
     */
    void exitRoom();

    /**
     * 开启音频功能
     */
    void enableAudio();

    /**
     * 是否开启双向音视频,
     * 此处开启会同时开启 {@link #enableLocalVideo(boolean)}
     * @param enable
     */
    void enableDoubleSideVideo(boolean enable);

    /**
     * 是否开启本地视频
     * @param enable
     */
    void enableLocalVideo(boolean enable);
    /**
     * 是否开启视频
     * @param enable
     */
    void enableVideo(boolean enable);
    /**
     * 开启/关闭静音
     */
    void mute();

    /**
     * 开启关闭扬声器
     */
    void speaker();

    /**
     * 是否开启扬声器
     */
    void speaker(boolean enable);

    /**
     * 是否开了音频
     * @return
     */
    boolean audioOpen();

    /**
     * 扬声器是否开启
     * @return
     */
    boolean speakerOpen();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 是否已经销毁rtc引擎
     */
    boolean isDestsory();

    /**
     * 获取本地view
     * @param context
     * @param <T>
     * @return
     */
    <T extends View> T getLocalView(Context context);

    /**
     * 获取远端view
     * @param context
     * @param userId
     * @param <T>
     * @return
     */
    <T extends View> T getRemoteView(Context context, String userId);

    /**
     * 开始本地视频预览
     */
    void startLocalView();

    /**
     * 中断本地视频预览
     */
    void stopLocalView();

    /**
     * 注册监听
     * @param eventListener
     */
    void register(RoomChangeListener eventListener);

    /**
     * Counterpart of register. AbRtcEngine leaves both empty because listeners are passed to the
     * constructor.
     */
    void unRegister(RoomChangeListener changeListener);
}
