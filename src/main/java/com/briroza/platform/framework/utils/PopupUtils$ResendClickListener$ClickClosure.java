/*
 * Runs the resend item's click body when the around advice proceeds, unpacking the listener, the
 * clicked view and the join point from the array stored at construction.
 */
package com.briroza.platform.framework.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopupUtils$ResendClickListener$ClickClosure extends AroundClosure {
   public PopupUtils$ResendClickListener$ClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      PopupUtils$ResendClickListener.onResendClick((PopupUtils$ResendClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
