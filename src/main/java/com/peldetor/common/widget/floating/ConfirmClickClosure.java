/*
 * Closure for the confirm button; run ignores its argument and calls
 * ClockInFloatingView.onConfirmClick with the instance, view and join point stored in state slots
 * 0, 1 and 2.
 */
package com.peldetor.common.widget.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure running the confirm button click handler.
 */
public class ConfirmClickClosure extends AroundClosure {
  public ConfirmClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ClockInFloatingView.onConfirmClick((ClockInFloatingView) state[0], (View) state[1],
            (JoinPoint) state[2]);
    return null;
  }
}
