package com.jallaza.imsdk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure1 extends AroundClosure {
  public MainActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Casts assume state is activity, view, JoinPoint in that order; any other order throws
    // ClassCastException.
    MainActivity._lambda$onCreate$21_aroundBody0((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
