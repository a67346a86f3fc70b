/*
 * Declares the contract between an outgoing one-to-one call screen and its presenter. start dials
 * a user by uid, and the other methods cancel, hang up or adjust the live call. The nested View is
 * told which phase to show, plus tips, toasts and the call time.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.oaapp.call.bean.CallDetail;

public interface SingleStartPresenter extends BasePresenter<SingleStartPresenter.View> {
    void start(String uid, boolean video);

    void cancel();

    void cancelByWeakNet();

    void hangUp();

    void mute();

    void speaker();

    void getAvatarAndName();

    boolean needVideo();

    void switchCamera();

    <T extends android.view.View> T getRemoteView(Context context);

    <T extends android.view.View> T getLocalView(Context context);

    CallDetail getCallDetail();

    void switchAudio();

    void switchVideo();

    /**
     * Unlike the incoming side, which passes a callback, this variant takes a call record uid.
     */
    void changeVoice(String callRecordUid);

    interface View extends BaseView {

        void showAvatarAndName(String avatar, String name);

        void showStart(CallDetail callDetail);

        void change2Voice(CallDetail detail);

        void showWaiting();

        void showDialing();

        void showInCall(CallDetail detail);

        void updateCallTime(long time);

        void showTip(int stringResId);

        void showTip(String tip);

        void showLongTip(String tip);

        void clearTips();

        void toast(int stringResId);

        void toast(String info);

        void end();

        void videoSwitchEnable(boolean enable);

        void voiceSwitchEnable(boolean enable);
    }
}
