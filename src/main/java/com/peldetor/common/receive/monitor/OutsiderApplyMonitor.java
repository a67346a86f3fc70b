/*
 * Singleton broadcaster of outsider application events, each a Pair of an OutsiderApplyType and
 * its OutsiderApplyIMTip. Connecting the published Observable in the constructor stores the
 * emitter. emitterApply logs the pair and pushes it to subscribers on the caller's thread, since
 * no observeOn is applied.
 */
package com.peldetor.common.receive.monitor;

import android.util.Pair;

import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.OutsiderApplyIMTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

//外部用户 申请/奖励申请监听流
public class OutsiderApplyMonitor {
    private static volatile OutsiderApplyMonitor outsiderApplyMonitor;
    /**
     * The log tag is the same string InsiderApplyMonitor uses, so filtering logs by it shows both
     * streams together.
     */
    private static final String TAG = "InsiderApplyMonitor";
    private Emitter<Pair<OutsiderApplyType, OutsiderApplyIMTip>> mApplyEmitter;
    /**
     * Built before the constructor body runs, so the connect call there captures the emitter
     * before any emitterApply call.
     */
    private ConnectableObservable<Pair<OutsiderApplyType, OutsiderApplyIMTip>> mApplyObservable = Observable.create((ObservableOnSubscribe<Pair<OutsiderApplyType, OutsiderApplyIMTip>>) emitter -> OutsiderApplyMonitor.this.mApplyEmitter = emitter).publish();

    private OutsiderApplyMonitor() {
        mApplyObservable.connect();
    }

    public static OutsiderApplyMonitor getInstance() {
        if (outsiderApplyMonitor == null) {
            synchronized (OutsiderApplyMonitor.class) {
                if (outsiderApplyMonitor == null) {
                    outsiderApplyMonitor = new OutsiderApplyMonitor();
                }
            }
        }
        return outsiderApplyMonitor;
    }

    public ConnectableObservable<Pair<OutsiderApplyType, OutsiderApplyIMTip>> getApplyMonitor() {
        return mApplyObservable;
    }


    /**
     * synchronized keeps onNext calls from overlapping. A null pair or a null tip throws in the
     * log line before anything is emitted, and pairs sent with no subscriber attached are lost.
     */
    public synchronized void emitterApply(Pair<OutsiderApplyType, OutsiderApplyIMTip> insiderApplyIMTipPair) {
        XLog.d(TAG, "InsiderApplyType:" + insiderApplyIMTipPair.first + "id:" + insiderApplyIMTipPair.second.getId());
        mApplyEmitter.onNext(insiderApplyIMTipPair);
    }

    /**
     * Tags each emitted tip with the kind of outsider event it reports.
     */
    public enum OutsiderApplyType {
        OUTSIDER_APPLY,// 外部 申请流程
        OUTSIDER_APPLY_PASS,// 外部 申请流程通过
        OUTSIDER_APPLY_REJECT,// 外部 申请流程拒绝
        OUTSIDER_APPLY_ADD,// 外部 邀请流程添加
        OUTSIDER_APPLY_READ,// 外部 已读
    }
}
