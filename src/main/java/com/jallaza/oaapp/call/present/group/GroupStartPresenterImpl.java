/*
 * Presenter for a group call the user started. It delegates every action to the GroupStart
 * singleton and maps VideoStateMonitor updates for groupStart calls onto View callbacks. It keeps
 * one Disposable. register disposes any earlier subscription before subscribing again, so calling
 * it twice leaves one live stream. unregister disposes that subscription and nulls the view.
 * Callbacks skip their work when mView is null.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.impl.GroupStart;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupStartPresenterImpl implements GroupStartPresenter {
    private GroupStartPresenter.View mView;
    /**
     * The monitor subscription; replaced on each register and disposed on unregister.
     */
    private Disposable mDisposable;
    private final static String TAG = "GroupStartPresenterImpl";

    @Override
    public void register(GroupStartPresenter.View view) {
        mView = view;
        // Disposing first keeps a repeated register from leaving an older subscription alive
        // alongside the new one.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = VideoStateMonitor.getInstance().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    // Drops updates for other call types, and all updates when no view is
                    // registered.
                    if (CallType.groupStart != data.getCallType() || mView == null) {
                        return;
                    }

                    // Dispatch by change type. For state, end closes the screen and waiting shows
                    // the waiting text from the view's Context; inCall has no branch here. Elapsed
                    // time is shown only through callTime updates.
                    if (data.getChangeType() == CallDetail.ChangeType.memberJoin) {
                        mView.membersChange(data.getMembers());
                    } else if (data.getChangeType() == CallDetail.ChangeType.state) {
                        if (data.getCallState() == CallState.end) {
                            if (mView != null) {
                                mView.end();
                            }
                        } else if (data.getCallState() == CallState.waiting) {
                            mView.showTip(mView.getContext().getString(R.string.call_float_waiting));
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
                });
    }

    @Override
    public void unregister(GroupStartPresenter.View view) {
        mView = null;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * The fourth argument is passed unchanged to GroupStart.start; the interface names it title.
     */
    @Override
    public void start(String groupId, List<String> uids, int type, String sender) {
        GroupStart.getInstance().start(groupId, uids, type, sender);
    }

    @Override
    public void invite(List<String> list) {
        GroupStart.getInstance().invite(list);
    }

    @Override
    public void hangup() {
        GroupStart.getInstance().hangup();
    }

    @Override
    public void mute() {
        GroupStart.getInstance().mute();
    }

    @Override
    public void speaker() {
        GroupStart.getInstance().speaker();
    }

    @Override
    public void openCamera() {
        GroupStart.getInstance().openCamera();
    }

    @Override
    public void switchCamera() {
        GroupStart.getInstance().switchCamera();
    }

    @Override
    public void getMembers() {
        // Resolves Member objects through CallHelper on the io scheduler and delivers them on the
        // main thread, then delivers them only if a view is still registered. Errors are logged.
        Single.create(e -> {
            e.onSuccess(CallHelper.getMembers(GroupStart.getInstance().getMembers()));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list) -> {
                    if (mView != null) {
                        mView.membersChange((List<Member>) list);
                    }
                }, (e) -> {
                    XLog.e(TAG, e);
                });
    }


    @Override
    public List<String> getMemberUIDs() {
        // Returns GroupStart's uid list as given.
        return GroupStart.getInstance().getMembers();
    }

    @Override
    public <T extends android.view.View> T getLocalView(Context context) {
        return GroupStart.getInstance().getLocalView(context);
    }


    @Override
    public <T extends android.view.View> T getRemoteView(Context context, String uid) {
        return GroupStart.getInstance().getRemoteView(context, uid);
    }

    @Override
    public CallDetail getCallDetail() {
        return GroupStart.getInstance().getCallDetail();
    }
}
