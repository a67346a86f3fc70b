package com.jallaza.imsdk;

import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure21 extends AroundClosure {
  public MainActivity$AjcClosure21(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state order is activity, TextView, view, JoinPoint; a mismatch throws ClassCastException at
    // these casts.
    MainActivity._lambda$onCreate$11_aroundBody20((MainActivity) state[0], (TextView) state[1], (View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
