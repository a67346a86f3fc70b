/*
 * Wraps a click on the members overflow avatar as an AspectJ around closure; run casts state into
 * binder, view and join point and calls handleMembersAddClick.
 */
package com.jallaza.im.ui.group.event;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MembersViewBinder$AddClickClosure extends AroundClosure {
   public MembersViewBinder$AddClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] params) {
      MembersViewBinder.handleMembersAddClick((MembersViewBinder)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
