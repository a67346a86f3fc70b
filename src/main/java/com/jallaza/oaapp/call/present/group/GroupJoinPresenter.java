/*
 * Contract between the screen for joining an incoming group call and its presenter. The presenter
 * offers accept, refuse, invite and in-call controls, plus the CallDetail, member ids and local
 * and remote video views. The nested View receives the results: member and speaker changes, audio
 * or video switches per uid, call state changes, tips, toasts, and an avatar with a name.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;

import java.util.List;

public interface GroupJoinPresenter extends BasePresenter<GroupJoinPresenter.View> {
    void join();

    public void join(String type);

    void refuse();

    public void invite(List<String> list);

    void hangup();

    void mute();

    void speaker();

    void switchCamera();

    void openCamera();

    List<String> getMemberUIDs();

    /**
     * Returns nothing; the result arrives later through View.showAvatarAndName.
     */
    void getAvatarAndName();

    <T extends android.view.View> T getLocalView(Context context);

    <T extends android.view.View> T getRemoteView(Context context, String uid);

    CallDetail getCallDetail();

    /**
     * Returns nothing; the list arrives later through View.membersChange.
     */
    void getMembers();


    interface View extends BaseView {
        public void showJoin();

        public void changeVoice(List<String> memmbers);

        public void switchToAudio(String uid);

        public void switchToVideo(String uid);

        public void showCallIn();

        public void showTip(String tip);

        public void membersChange(List<Member> members);

        public void end();

        public void showAvatarAndName(String avatarUrl, String name);

        public void showToast(String data);

    }

}
