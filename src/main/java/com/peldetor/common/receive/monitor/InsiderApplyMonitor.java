/*
 * Singleton broadcaster of insider application events, each a Pair of an InsiderApplyType and its
 * InsiderApplyIMTip. The constructor connects the published Observable, and that runs the create
 * callback that stores the emitter. emitterApply logs the pair and then pushes it to current
 * subscribers. No observeOn is applied, so subscribers run on the thread that calls emitterApply.
 */
package com.peldetor.common.receive.monitor;

import android.util.Pair;

import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.InsiderApplyIMTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

//内部用户 门禁申请/奖励申请监听流
public class InsiderApplyMonitor {
    private static volatile InsiderApplyMonitor insiderApplyMonitor;
    private static final String TAG = "InsiderApplyMonitor";
    private Emitter<Pair<InsiderApplyType, InsiderApplyIMTip>> mApplyEmitter;
    /**
     * Initialized before the constructor body runs, so connect in the constructor finds the
     * Observable built and mApplyEmitter is set by the time getInstance returns.
     */
    private ConnectableObservable<Pair<InsiderApplyType, InsiderApplyIMTip>> mApplyObservable = Observable.create((ObservableOnSubscribe<Pair<InsiderApplyType, InsiderApplyIMTip>>) emitter -> InsiderApplyMonitor.this.mApplyEmitter = emitter).publish();

    private InsiderApplyMonitor() {
        mApplyObservable.connect();
    }

    public static InsiderApplyMonitor getInstance() {
        if (insiderApplyMonitor == null) {
            synchronized (InsiderApplyMonitor.class) {
                if (insiderApplyMonitor == null) {
                    insiderApplyMonitor = new InsiderApplyMonitor();
                }
            }
        }
        return insiderApplyMonitor;
    }

    public ConnectableObservable<Pair<InsiderApplyType, InsiderApplyIMTip>> getApplyMonitor() {
        return mApplyObservable;
    }


    /**
     * synchronized serializes callers, so onNext calls never overlap, as RxJava emitters require.
     * A null pair or a null second element throws in the log line before anything is emitted, and
     * pairs sent while no one is subscribed are lost.
     */
    public synchronized void emitterApply(Pair<InsiderApplyType, InsiderApplyIMTip> insiderApplyIMTipPair) {
        XLog.d(TAG, "InsiderApplyType:" + insiderApplyIMTipPair.first + "id:" + insiderApplyIMTipPair.second.getId());
        mApplyEmitter.onNext(insiderApplyIMTipPair);
    }


    /**
     * Tags each emitted tip with the kind of application event it reports.
     */
    public enum InsiderApplyType {
        INSIDER_APPLY,// 内用 申请流程
        INSIDER_APPLY_READ,// 内用 申请流程已读
        INSIDER_APPLY_PASS,// 内用 申请流程通过
        INSIDER_APPLY_REJECT,// 内用 申请流程拒绝
        INSIDER_MANAGER_ADD,// 内用 添加管理员
        INSIDER_MANAGER_DEL,// 内用 删除管理员
        INSIDER_OWNER_ADD,// 内用 添加所有者
        INSIDER_OWNER_DEL,// 内用 删除所有者
        INSIDER_REAPPLY// 内部用户重新申请
    }
}
