package com.jallaza.imsdk;

import android.view.View;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure13 extends AroundClosure {
  public MainActivity$AjcClosure13(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state order is activity, List, String array, view, JoinPoint; the casts must match that
    // order.
    MainActivity._lambda$onCreate$15_aroundBody12((MainActivity) state[0], (List) state[1], (String[]) state[2], (View) state[3], (JoinPoint) state[4]);
    return null;
  }
}
