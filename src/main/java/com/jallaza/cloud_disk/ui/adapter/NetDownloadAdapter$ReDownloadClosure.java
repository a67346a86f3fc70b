/*
 * Wraps a pending re-download click so a hook can decide when to run it. run ignores its own
 * arguments and passes the stored adapter, download, view and join point, in that order, to
 * reDownloadClick.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.view.View;

import com.jallaza.cloud_disk.dao.NetDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetDownloadAdapter$ReDownloadClosure extends AroundClosure {
  public NetDownloadAdapter$ReDownloadClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    NetDownloadAdapter.reDownloadClick((NetDownloadAdapter) state[0], (com.jallaza.cloud_disk.dao.NetDownload) state[1], (android.view.View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
