package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeOrCancelClick. The state order is listener, view, join point.
 */
public class NetDownloadAdapter$ResumeOrCancelClickListener$ClickClosure extends AroundClosure {
  public NetDownloadAdapter$ResumeOrCancelClickListener$ClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    NetDownloadAdapter$ResumeOrCancelClickListener.onResumeOrCancelClick((NetDownloadAdapter$ResumeOrCancelClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
