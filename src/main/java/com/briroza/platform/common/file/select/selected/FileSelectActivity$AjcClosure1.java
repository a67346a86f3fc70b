package com.briroza.platform.common.file.select.selected;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the back-click body for the aspect. The state order {activity, view, joinPoint} must match
 * the indices read in run.
 */
public class FileSelectActivity$AjcClosure1 extends AroundClosure {
  public FileSelectActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    FileSelectActivity._lambda$initTopBar$0_aroundBody0((FileSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
