package com.jallaza.imsdk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure11 extends AroundClosure {
  public MainActivity$AjcClosure11(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state must hold activity, view and JoinPoint in that order, or the casts throw
    // ClassCastException.
    MainActivity._lambda$onCreate$16_aroundBody10((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
