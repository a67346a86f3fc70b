/*
 * Closure for the close button; run ignores its argument and calls
 * ClockInFloatingView.onCloseClick with the instance, view and join point from state slots 0, 1
 * and 2.
 */
package com.peldetor.common.widget.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure running the close button click handler.
 */
public class CloseClickClosure extends AroundClosure {
  public CloseClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ClockInFloatingView.onCloseClick((ClockInFloatingView) state[0], (View) state[1],
            (JoinPoint) state[2]);
    return null;
  }
}
