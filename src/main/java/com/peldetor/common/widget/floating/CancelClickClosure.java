/*
 * Closure for the cancel button; run ignores its argument and calls
 * ClockInFloatingView.onCancelClick with the instance, view and join point stored in state slots
 * 0, 1 and 2.
 */
package com.peldetor.common.widget.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure running the cancel button click handler.
 */
public class CancelClickClosure extends AroundClosure {
  public CancelClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ClockInFloatingView.onCancelClick((ClockInFloatingView) state[0], (View) state[1],
            (JoinPoint) state[2]);
    return null;
  }
}
