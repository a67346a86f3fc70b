package com.jallaza.imsdk;

import android.view.View;
import android.widget.EditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure23 extends AroundClosure {
  public MainActivity$AjcClosure23(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state order is activity, EditText, view, JoinPoint; a mismatch throws ClassCastException at
    // these casts.
    MainActivity._lambda$onCreate$10_aroundBody22((MainActivity) state[0], (EditText) state[1], (View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
