/*
 * Singleton broadcaster of company-upgrade events, each a Pair of an UpgradeCropType and its
 * UpgradeCorpIMTip. Connecting the published Observable in the constructor captures the emitter.
 * emitterApply logs the pair and pushes it to subscribers on the calling thread.
 */
package com.peldetor.common.receive.monitor;

import android.util.Pair;

import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.UpgradeCorpIMTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

public class UpgradeCropMonitor {
   private static volatile UpgradeCropMonitor upgradeCropMonitor;
   /**
    * The log tag is the same string the two apply monitors use, so their logs appear together
    * under one tag.
    */
   private static final String TAG = "InsiderApplyMonitor";
   private Emitter<Pair<UpgradeCropType, UpgradeCorpIMTip>> mApplyEmitter;
   private ConnectableObservable<Pair<UpgradeCropType, UpgradeCorpIMTip>> mApplyObservable = Observable.create((ObservableOnSubscribe<Pair<UpgradeCropType, UpgradeCorpIMTip>>) emitter -> UpgradeCropMonitor.this.mApplyEmitter = emitter).publish();

   private UpgradeCropMonitor() {
       mApplyObservable.connect();
   }

   public static UpgradeCropMonitor getInstance() {
       if (upgradeCropMonitor == null) {
           // The lock object is OutsiderApplyMonitor.class, also used by OutsiderApplyMonitor's
           // getInstance.
           synchronized (OutsiderApplyMonitor.class) {
               if (upgradeCropMonitor == null) {
                   upgradeCropMonitor = new UpgradeCropMonitor();
               }
           }
       }
       return upgradeCropMonitor;
   }

   public ConnectableObservable<Pair<UpgradeCropType, UpgradeCorpIMTip>> getApplyMonitor() {
       return mApplyObservable;
   }


   /**
    * synchronized keeps onNext calls from overlapping. The log reads the tip's public type field,
    * so a null tip throws before emission, and pairs sent with no subscriber attached are lost.
    */
   public synchronized void emitterApply(Pair<UpgradeCropType, UpgradeCorpIMTip> insiderApplyIMTipPair) {
       XLog.d(TAG, "InsiderApplyType:" + insiderApplyIMTipPair.first + "id:" + insiderApplyIMTipPair.second.type);
       mApplyEmitter.onNext(insiderApplyIMTipPair);
   }

   /**
    * The enum has one constant, so every emitted pair carries UPGRADE_CORP.
    */
   public enum UpgradeCropType {
       UPGRADE_CORP,// 升级企业
   }
}
