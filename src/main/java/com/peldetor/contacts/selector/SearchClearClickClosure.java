/*
 * Holds the listener, view and join point as closure state; run ignores its own args and passes
 * those three, in that order, to SearchClearClickListener.handleClick.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchClearClickClosure extends AroundClosure {
  public SearchClearClickClosure(Object[] args) {
    super(args);
  }
  @Override
  public Object run(Object[] args) {
		SearchClearClickListener.handleClick((SearchClearClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
  }
}
