/*
 * Around-closure that keeps the activity, the clicked view and the join point in its state array,
 * in that order. When run, it passes them on to FileSelectActivity.onBackClick and returns null.
 */
package com.briroza.platform.common.file.select.selected;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileSelectActivity$BackClosure extends AroundClosure {
  public FileSelectActivity$BackClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    FileSelectActivity.onBackClick((FileSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
