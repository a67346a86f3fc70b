/*
 * Runs the copy item's click body when the around advice proceeds. run ignores its own arguments
 * and unpacks the listener, the clicked view and the join point, in that order, from the array
 * given at construction.
 */
package com.briroza.platform.framework.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopupUtils$CopyClickListener$ClickClosure extends AroundClosure {
   public PopupUtils$CopyClickListener$ClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      PopupUtils$CopyClickListener.onCopyClick((PopupUtils$CopyClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
