package com.jallaza.imsdk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure3 extends AroundClosure {
  public MainActivity$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state order is activity, String array, view, JoinPoint; a mismatch throws
    // ClassCastException.
    MainActivity._lambda$onCreate$20_aroundBody2((MainActivity) state[0], (String[]) state[1], (View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
