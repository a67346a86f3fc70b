/*
 * Contract for the screen that starts a group call. It is started with a group id, member uids, an
 * int type and a title, then invites, hangs up, and toggles mute, speaker and camera. Member data
 * and video views come from the presenter. The nested View receives member, speaker, media-switch,
 * end and tip updates, and supplies a Context for string lookup.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;

import java.util.List;

public interface GroupStartPresenter extends BasePresenter<GroupStartPresenter.View> {
    void start(String groupId, List<String> uids, int type, String title);

    void invite(List<String> list);

    void hangup();

    void mute();

    void speaker();

    void switchCamera();

    void openCamera();

    void getMembers();

    List<String> getMemberUIDs();

    CallDetail getCallDetail();

    <T extends android.view.View> T getLocalView(Context context);

    <T extends android.view.View> T getRemoteView(Context context, String uid);


    interface View extends BaseView {
        public void membersChange(List<Member> members);

        public void changeVoice(List<String> speakers);

        public void end();

        public void switchToAudio(String uid);

        public void switchToVideo(String uid);

        public void showTip(String data);

        public void showToast(String data);

        Context getContext();
    }

}
