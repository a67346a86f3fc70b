package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the click body of NetDownloadAdapter$1. The state order is listener, view, join point.
 */
public class NetDownloadAdapter$1$AjcClosure1 extends AroundClosure {
  public NetDownloadAdapter$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = getState();

    NetDownloadAdapter$1.onClickBody((NetDownloadAdapter$1) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
