/*
 * Presents an outgoing one-to-one call by forwarding actions to the SingleStart singleton and
 * turning VideoStateMonitor events of type singleStart into view updates on the main thread. The
 * constructor makes the CompositeDisposable. It holds the monitor subscription from register and
 * any user lookup from getAvatarAndName. unregister disposes them and discards the composite, so
 * the order is register, then actions, then unregister, once per instance.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.impl.SingleStart;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SingleStartPresenterImpl implements SingleStartPresenter {
    private static final String TAG = "SingleStartPresenterImpl";
    private View mView;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set when a change2Voice event arrives and never reset in this class; from then on each
     * inCall state event has its video flag turned off before the in-call screen is shown.
     */
    private boolean isChange2Voice = false;

    public SingleStartPresenterImpl() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start(String uid, boolean video) {
        SingleStart.getInstance().start(uid, video);
    }

    @Override
    public void cancel() {
        // cancel, cancelByWeakNet and hangUp all call the view without a null check, so they need
        // a registered view; the two cancel paths differ only in the tip text.
        SingleStart.getInstance().cancel();
        mView.showTip(R.string.call_tip_cancel);
        mView.end();
    }

    @Override
    public void cancelByWeakNet() {
        SingleStart.getInstance().cancel();
        mView.showTip(R.string.call_tip_cancel_by_weak_net);
        mView.end();
    }

    @Override
    public void hangUp() {
        SingleStart.getInstance().hangUp();
        mView.toast(R.string.call_tip_end);
        mView.end();
    }

    @Override
    public void mute() {
        SingleStart.getInstance().mute();
    }

    @Override
    public void speaker() {
        SingleStart.getInstance().speaker();
    }

    @Override
    public void getAvatarAndName() {

        // The uid is the one stored in the current call detail. The result is shown with the name
        // PetNameUtils.showName picks from the pet name and display name.
        String uid = SingleStart.getInstance().getCallDetail().getUid();
        Disposable disposable = UserManager.getInstance().getUserAsy(uid)
                .compose(TbRxUtils.singleSchedulers("getAvatarAndName"))
                .subscribe((userInfo) -> mView.showAvatarAndName(userInfo.getAvatar(), PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()))
                );
        // Kept in the composite so unregister cancels it; after unregister the composite is null,
        // so this must not be called then.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean needVideo() {
        return SingleStart.getInstance().needVideo();
    }

    @Override
    public void switchCamera() {
        SingleStart.getInstance().switchCamera();
    }


    @Override
    public <T extends android.view.View> T getRemoteView(Context context) {
        return SingleStart.getInstance().getRemoteView(context);
    }

    @Override
    public <T extends android.view.View> T getLocalView(Context context) {
        return SingleStart.getInstance().getLocalView(context);
    }

    @Override
    public CallDetail getCallDetail() {
        return SingleStart.getInstance().getCallDetail();
    }

    @Override
    public void switchAudio() {
        SingleStart.getInstance().switchAudio();
    }

    @Override
    public void switchVideo() {
        SingleStart.getInstance().switchVideo();
    }

    @Override
    public void changeVoice(String callRecordUid) {
        SingleStart.getInstance().changeVoice(callRecordUid);
    }

    @Override
    public void register(View v) {
        XLog.i(TAG, "[register]");
        this.mView = v;
        Disposable disposable = VideoStateMonitor.getInstance().getObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((detail) -> {
                    XLog.i(TAG, "callType:" + detail.getCallType() + "\ncallChange:" + detail.getChangeType() + "\nvideo:"
                            + detail.isVideoOpen() + "\nstatus:" + detail.getCallState());
                    // Events for other call types, such as singleJoin, arrive from the same
                    // monitor and are dropped here.
                    if (CallType.singleStart != detail.getCallType()) {
                        return;
                    }
                    if (detail.getChangeType() == CallDetail.ChangeType.callTime) {
                        mView.updateCallTime(detail.getCallTime());
                    } else if (detail.getChangeType() == CallDetail.ChangeType.state) {
                        if (detail.getCallState() == CallState.inCall) {
                            // Once a change2Voice event has been seen, the event's video flag is
                            // cleared; the in-call screen itself is drawn from getCallDetail
                            // rather than from this event.
                            if (isChange2Voice) {
                                detail.setVideoOpen(false);
                            }
                            mView.showInCall(getCallDetail());
                            mView.showTip(R.string.call_tip_connect);
                            mView.clearTips();
                        } else if (detail.getCallState() == CallState.waiting) {
                            mView.showWaiting();
                        } else if (detail.getCallState() == CallState.end) {
                            if (null != mView) {
                                mView.end();
                            }
                        } else if (detail.getCallState() == CallState.dialing) {
                            XLog.i(TAG, "[dialing]");
                            if (null != mView) {
                                mView.showDialing();
                            }
                        }
                    } else if (detail.getChangeType() == CallDetail.ChangeType.switchToAudio) {
                        // Enables the voice switch when the event still has video open, otherwise
                        // the video switch.
                        mView.showInCall(detail);
                        if (detail.isVideoOpen()) {
                            mView.voiceSwitchEnable(true);
                        } else {
                            mView.videoSwitchEnable(true);
                        }
                    } else if (detail.getChangeType() == CallDetail.ChangeType.tip) {
                        // tip and longTip both carry detail.getTip() and differ only in which view
                        // method shows it.
                        if (null != mView) {
                            mView.showTip(detail.getTip());
                        }
                    } else if (detail.getChangeType() == CallDetail.ChangeType.longTip) {
                        mView.showLongTip(detail.getTip());
                    } else if (detail.getChangeType() == CallDetail.ChangeType.change2Voice) {
                        // Recorded before the view is notified, so the next inCall state event
                        // clears video.
                        isChange2Voice = true;
                        mView.change2Voice(detail);
                    } else {
                        XLog.i(TAG, "ChangeType:" + detail.getChangeType());
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unregister(View v) {
        XLog.i(TAG, "[unregister]");
        mView = null;
        mCompositeDisposable.clear();
        // With the composite nulled, this instance cannot be registered again; each screen needs a
        // new presenter.
        mCompositeDisposable = null;
    }

}
