/*
 * Holds the confirm-button arguments for the hook manager; when run, it casts its six state slots
 * in order back into InstallUtil.confirmAction, so this order must match the array
 * requestPermission builds.
 */
package com.peldetor.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.briroza.platform.framework.function.Action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InstallUtil$ConfirmClosure extends AroundClosure {
   public InstallUtil$ConfirmClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      InstallUtil.confirmAction((Action) state[0], (Action) state[1], (Activity) state[2], (Dialog) state[3], (View) state[4], (JoinPoint) state[5]);
      return null;
   }
}
