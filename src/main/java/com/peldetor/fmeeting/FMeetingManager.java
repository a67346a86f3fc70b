/*
 * Abstract meeting API with a lazily created process-wide instance, which getInstance always makes
 * an FMeetingManagerImpl. Callers get the instance from getInstance and call init before joinRoom
 * or any media method. Calling release drops the instance, so the next getInstance builds a fresh
 * one.
 */
package com.peldetor.fmeeting;

import android.content.Context;
import android.view.SurfaceView;

import com.peldetor.fmeeting.app.meeting.MeetingMember;

import java.math.BigInteger;
import java.util.List;

public abstract class FMeetingManager {

    private static FMeetingManager sManager;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FMeetingManager getInstance() {
        if (sManager == null) {
            sManager = new FMeetingManagerImpl();
        }
        return sManager;
    }

    // 获取会议号
    public abstract int getRoomId();

    // 获取显示的名称
    public abstract String getDisplay();

    /**
     * 开启摄像头
     */
    public abstract int enableVideo();

    /**
     * 关闭摄像头
     */
    public abstract int disableVideo();

    /**
     * 获取麦克风状态
     */
    public abstract boolean isAudioEnable();

    /**
     * 获取摄像头状态
     */
    public abstract boolean isVideoEnable();

    /**
     * 切换前后摄像头
     */
    public abstract int switchCamera();

    /**
     * 禁用麦克风
     */
    public abstract int disableAudio();

    /**
     * 启用麦克风
     */
    public abstract int enableAudio();

    // 初始化房间
    public abstract void init(Context context, FMeetingHandler handler, String roomId, String display);

    // 加入房间
    public abstract void joinRoom(String roomId, String display);

    // 获取成员列表
    public abstract List<MeetingMember> getMembers();

    // 离开房间
    public abstract void leaveRoom();

    // 解散房间
    public abstract void destroyRoom();

    // 释放资源
    public void release() {
        // Only clears the shared reference. FMeetingManagerImpl overrides release to free its own
        // resources and calls this from its override.
        sManager = null;
    }

    public abstract SurfaceView getLocalView();

    public abstract SurfaceView getRemoteView(BigInteger pushId);

    public abstract SurfaceView getScreenView(BigInteger pushId);

    public abstract BigInteger getScreenId();

    public abstract void muteAll();

    public abstract void unMuteAll();

    public abstract boolean isMuteAll();

    public abstract void mute(long id);

    public abstract void unMute(long id);

    public abstract void kick(long id);

    public abstract void changeHostTo(long newHostId);

    /**
     * Host ids are long here, while stream ids in this API are BigInteger.
     */
    public abstract long getHost();
    public abstract long getScreenSharedHostId();
    public abstract void setScreenShareHostId(long hostId);
    public abstract MeetingMember getMember(long userId);

    public abstract void addMember(MeetingMember member);
}
