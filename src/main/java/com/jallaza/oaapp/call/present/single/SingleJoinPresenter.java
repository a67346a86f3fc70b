/*
 * Declares the contract between an incoming one-to-one call screen and its presenter. The
 * presenter takes the call actions and supplies the rendering views. The nested View receives the
 * call state to draw.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.oaapp.call.bean.CallDetail;

import rx.functions.Action0;

public interface SingleJoinPresenter extends BasePresenter<SingleJoinPresenter.View> {
    void join();

    void refuse();

    void mute();

    void speaker();

    void hangup();

    /**
     * 获取来电信息
     */
    CallDetail getCallDetail();

    void changeVoice(Action0 onDestroy);

    void switchAudio();

    void switchVideo();

    void switchCamera();

    void getAvatarAndName();

    boolean needVideo();

    <T extends android.view.View> T getRemoteView(Context context);

    <T extends android.view.View> T getLocalView(Context context);

    /**
     * Callbacks the presenter drives: join, in-call and audio-only screens, the running call time,
     * toasts, end, and enabling of the audio and video switch controls.
     */
    interface View extends BaseView {
        void showAudioInCall(CallDetail callDetail);

        void showAvatarAndName(String avatar, String name);

        void updateCallTime(long time);

        void toast(int stringResId);

        void toast(String info);

        void end();

        void videoSwitchEnable(boolean enable);

        void voiceSwitchEnable(boolean enable);

        void showJoin(CallDetail callDetail);

        void showInCall(CallDetail detail);

        void showAudioJoin();
    }
}
