/*
 * Runs the search-bar click body for SelectFragment as an AspectJ around closure, unpacking the
 * fragment, clicked view and join point from captured state.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectFragment$SearchClosure extends AroundClosure {
   public SelectFragment$SearchClosure(Object[] args) {
      super(args);
   }

   /**
    * Ignores its args and reads the state array captured at construction, in the order fragment,
    * view, join point.
    */
   public Object run(Object[] args) {
      SelectFragment.onSearchClickBody((SelectFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
