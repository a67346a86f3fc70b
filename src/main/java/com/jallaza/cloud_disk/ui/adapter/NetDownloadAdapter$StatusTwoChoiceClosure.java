/*
 * Holds a pending checkbox click for a finished-download row. run ignores its own arguments, casts
 * the five stored values in order (adapter, download, checkbox, view, join point), calls
 * toggleChoiceStatusTwo and returns null.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jallaza.cloud_disk.dao.NetDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetDownloadAdapter$StatusTwoChoiceClosure extends AroundClosure {
  public NetDownloadAdapter$StatusTwoChoiceClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    NetDownloadAdapter.toggleChoiceStatusTwo((NetDownloadAdapter) state[0], (com.jallaza.cloud_disk.dao.NetDownload) state[1], (android.widget.CheckBox) state[2], (android.view.View) state[3], (JoinPoint) state[4]);
    return null;
  }
}
