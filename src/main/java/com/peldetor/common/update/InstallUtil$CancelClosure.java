/*
 * Carries the cancel-button arguments (force flag, dialog, view, join point) to the hook manager;
 * when run, it unpacks them from state in that order into InstallUtil.cancelAction.
 */
package com.peldetor.common.update;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InstallUtil$CancelClosure extends AroundClosure {
   public InstallUtil$CancelClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      InstallUtil.cancelAction(Conversions.booleanValue(state[0]), (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
      return null;
   }
}
