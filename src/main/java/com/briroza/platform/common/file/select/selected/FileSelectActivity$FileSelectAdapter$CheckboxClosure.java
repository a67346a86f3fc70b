/*
 * Around-closure for a row checkbox. Its state array holds the ChatFileInfo, the clicked view and
 * the join point, in that order. run casts them back, calls FileSelectAdapter.onCheckboxClick and
 * returns null.
 */
package com.briroza.platform.common.file.select.selected;

import android.view.View;

import com.briroza.platform.common.file.select.ChatFileInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileSelectActivity$FileSelectAdapter$CheckboxClosure extends AroundClosure {
  public FileSelectActivity$FileSelectAdapter$CheckboxClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    FileSelectActivity.FileSelectAdapter.onCheckboxClick((ChatFileInfo) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
