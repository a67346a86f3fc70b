/*
 * Presents an incoming one-to-one call by forwarding user actions to the SingleJoin singleton and
 * turning VideoStateMonitor events into view calls on the main thread. register stores the view
 * and subscribes to the monitor. Only events whose call type is singleJoin are handled.
 * getAvatarAndName adds its user lookup to the same CompositeDisposable, so register must come
 * first and unregister ends both.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.impl.SingleJoin;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rx.functions.Action0;

public class SingleJoinPresenterImpl implements SingleJoinPresenter {
    private static final String TAG = "SingleStartPresenterImpl";
    private View mView;
    /**
     * Created in register, so register has to run before getAvatarAndName or unregister, which
     * both use it.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void register(View v) {
        mView = v;
        mCompositeDisposable = new CompositeDisposable();
        // Work is subscribed on the io scheduler, but each event is delivered on the main thread,
        // so the view methods below run on the UI thread.
        mCompositeDisposable.add(VideoStateMonitor.getInstance().getObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((detail) -> {
            XLog.i(TAG, "callType:" + detail.getCallType() + "callChange:" + detail.getChangeType() + "video:" + detail.isVideoOpen());
            // The monitor also reports events for other call types; only singleJoin events reach
            // this screen.
            if (CallType.singleJoin != detail.getCallType()) {
                return;
            }
            if(mView == null){
                return;
            }
            if (detail.getChangeType() == CallDetail.ChangeType.callTime) {
                mView.updateCallTime(detail.getCallTime());
            } else if (detail.getChangeType() == CallDetail.ChangeType.state) {
                if (detail.getCallState() == CallState.inCall) {
                    // Uses the current detail from SingleJoin rather than the event's own detail;
                    // states other than inCall and end are ignored.
                    mView.showInCall(getCallDetail());
                } else if (detail.getCallState() == CallState.end) {
                    mView.end();
                }
            } else if (detail.getChangeType() == CallDetail.ChangeType.switchToAudio) {
                XLog.d("fancl--------->switchToAudio");
                // After a switch to audio, one toggle is enabled: the voice switch if the event
                // still has video open, otherwise the video switch.
                mView.showInCall(detail);
                if (detail.isVideoOpen()) {
                    mView.voiceSwitchEnable(true);
                } else {
                    mView.videoSwitchEnable(true);
                }
            } else if (detail.getChangeType() == CallDetail.ChangeType.change2Voice) {
                XLog.d("fancl--------->change2Voice");
                // Before the call is accepted, a change to voice shows the audio join screen;
                // during a call it shows the audio in-call screen. Change types not matched above
                // are ignored.
                if (detail.getCallState() == CallState.inCall) {
                    mView.showAudioInCall(detail);
                } else {
                    mView.showAudioJoin();
                }
            }
        }));
    }

    @Override
    public void unregister(View v) {
        mView = null;
        // Disposes the monitor subscription and pending avatar lookups added by getAvatarAndName.
        mCompositeDisposable.clear();
    }

    @Override
    public void join() {
        SingleJoin.getInstance().accept();
    }

    @Override
    public void refuse() {
        SingleJoin.getInstance().refuse();
        // mView is used without a null check, so refuse must only be called while a view is
        // registered.
        mView.toast(R.string.call_tip_end);
        mView.end();

    }

    @Override
    public void mute() {
        SingleJoin.getInstance().mute();
    }

    @Override
    public void speaker() {
        SingleJoin.getInstance().speaker();
    }

    @Override
    public void hangup() {
        SingleJoin.getInstance().hangUp();
        // The toast goes through ToastUtils rather than the view, so it still shows when hangup
        // runs after unregister; only end needs the view.
        ToastUtils.showToast(R.string.call_tip_end);
        if(null != mView) {
            mView.end();
        }
    }

    @Override
    public CallDetail getCallDetail() {
        return SingleJoin.getInstance().getCallDetail();
    }

    @Override
    public void changeVoice(Action0 onDestroy) {
        SingleJoin.getInstance().changeVoice(onDestroy);
    }

    @Override
    public void switchAudio() {
        SingleJoin.getInstance().switchAudio();
    }


    @Override
    public void switchVideo() {
        SingleJoin.getInstance().switchVideo();
    }

    @Override
    public void switchCamera() {
        SingleJoin.getInstance().switchCamera();
    }

    @Override
    public void getAvatarAndName() {
        // Looks up the caller's user record asynchronously. On success the view gets the avatar
        // and the name PetNameUtils.showName picks from the pet name and display name.
        String uid = SingleJoin.getInstance().getCallerUid();
        Disposable disposable = UserManager.getInstance().getUserAsy(uid)
                .compose(TbRxUtils.singleSchedulers(uid))
                .subscribe((userInfo) ->
                        mView.showAvatarAndName(userInfo.getAvatar(), PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()))
                );
        // Kept in the composite so that unregister cancels a lookup still pending.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean needVideo() {
        return SingleJoin.getInstance().needVideo();
    }

    @Override
    public <T extends android.view.View> T getRemoteView(Context context) {
        return SingleJoin.getInstance().getRemoteView(context);
    }

    @Override
    public <T extends android.view.View> T getLocalView(Context context) {
        return SingleJoin.getInstance().getLocalView(context);
    }
}
