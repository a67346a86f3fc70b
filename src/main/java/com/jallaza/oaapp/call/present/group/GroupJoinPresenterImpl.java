/*
 * Presenter for the group-call join screen. It forwards every user action to the GroupJoin
 * singleton and turns VideoStateMonitor updates into View callbacks. register stores the view and
 * starts a main-thread subscription that drops updates for other call types and then dispatches on
 * change type. unregister clears every subscription, including those made by getAvatarAndName and
 * getMembers, and drops the view. The async methods must be called between register and
 * unregister, because their callbacks use mView without a null check.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;

import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupJoinPresenterImpl implements GroupJoinPresenter {
    private GroupJoinPresenter.View mView;
    private static final String TAG = "GroupJoinPresenterImpl";
    /**
     * Collects the monitor subscription and the one-off lookups so unregister can cancel them
     * together; clear() leaves it usable for a later register.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void register(GroupJoinPresenter.View view) {
        mView = view;

        Disposable d = VideoStateMonitor.getInstance().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    XLog.i(TAG, "changeType:" + data.getChangeType() + "callState:" + data.getCallState());

                    if (data.getCallType() != CallType.groupJoin) {
                        return;
                    }

                    // Dispatch by change type. memberJoin passes the full member list, and voiceIn
                    // passes the current speakers. For state, inCall shows the in-call UI, end
                    // closes the screen, and other states are ignored. callTime shows the
                    // formatted time, e.g. getCallTime() of 65 goes to
                    // showTip(TimeUtil.secToTime(65)).
                    if (data.getChangeType() == CallDetail.ChangeType.memberJoin) {
                        List<Member> members = data.getMembers();
                        mView.membersChange(members);
                    } else if (data.getChangeType() == CallDetail.ChangeType.state) {
                        if (data.getCallState() == CallState.inCall) {
                            mView.showCallIn();
                        } else if (data.getCallState() == CallState.end) {
                            mView.end();
                        }
                    } else if (data.getChangeType() == CallDetail.ChangeType.switchToAudio) {
                        mView.switchToAudio(data.getUid());
                    } else if (data.getChangeType() == CallDetail.ChangeType.switchToVideo) {
                        mView.switchToVideo(data.getUid());
                    } else if (data.getChangeType() == CallDetail.ChangeType.voiceIn) {
                        mView.changeVoice(data.getSpeakers());
                    } else if (data.getChangeType() == CallDetail.ChangeType.callTime) {
                        mView.showTip(TimeUtil.secToTime(data.getCallTime()));
                    }
                }, e -> {
                    // Errors are only logged, and the stream stops delivering after onError.
                    XLog.e(TAG, e);
                });

        mCompositeDisposable.add(d);
    }

    @Override
    public void unregister(GroupJoinPresenter.View view) {
        mCompositeDisposable.clear();
        mView = null;
    }

    @Override
    public void join() {
        GroupJoin.getInstance().accept();
    }

    /**
     * The string is passed unchanged to GroupJoin.join; the interface names this parameter type.
     */
    @Override
    public void join(String error) {
        GroupJoin.getInstance().join(error);
    }

    @Override
    public void refuse() {
        GroupJoin.getInstance().refuse();
    }

    @Override
    public void invite(List<String> list) {
        GroupJoin.getInstance().invite(list);
    }

    @Override
    public void hangup() {
        GroupJoin.getInstance().hangup();
    }

    @Override
    public void mute() {
        GroupJoin.getInstance().mute();
    }

    @Override
    public void speaker() {
        GroupJoin.getInstance().speaker();
    }

    @Override
    public void openCamera() {
        GroupJoin.getInstance().openCamera();
    }

    @Override
    public void switchCamera() {
        GroupJoin.getInstance().switchCamera();
    }

    @Override
    public List<String> getMemberUIDs() {
        // Returns GroupJoin's uid list as given.
        return GroupJoin.getInstance().getMembers();
    }

    @Override
    public void getAvatarAndName() {
        // The uid comes from the current CallDetail, and UserManager loads that user on the
        // schedulers chosen by TbRxUtils.singleSchedulers. The shown name is PetNameUtils.showName
        // of the pet name and display name. The subscription is added so unregister cancels it.
        String uid = GroupJoin.getInstance().getCallDetail().getUid();
        XLog.i(TAG, "uid:" + uid);

        Disposable d = UserManager.getInstance()
                .getUserAsy(uid)
                .compose(TbRxUtils.singleSchedulers("GJPI-gaan"))
                .subscribe(info -> {
                    mView.showAvatarAndName(info.getAvatar(), PetNameUtils.showName(info.getPetName(), info.getDisplayName()));
                });

        mCompositeDisposable.add(d);
    }

    @Override
    public <T extends android.view.View> T getLocalView(Context context) {
        return GroupJoin.getInstance().getLocalView(context);
    }


    @Override
    public <T extends android.view.View> T getRemoteView(Context context, String uid) {
        return GroupJoin.getInstance().getRemoteView(context, uid);
    }

    @Override
    public CallDetail getCallDetail() {
        return GroupJoin.getInstance().getCallDetail();
    }

    @Override
    public void getMembers() {
        // Turns the member uids into Member objects through CallHelper on the io scheduler and
        // delivers them on the main thread. The Single's element type is not declared, so the
        // result is cast back to List<Member>.
        Disposable d = Single.create(e -> {
            e.onSuccess(CallHelper.getMembers(GroupJoin.getInstance().getMembers()));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list) -> {
                    mView.membersChange((List<Member>) list);
                }, (e) -> {
                    XLog.e(TAG, e);
                });

        mCompositeDisposable.add(d);
    }
}
