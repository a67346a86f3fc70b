/*
 * Forwards Aria's download fail, complete and cancel events to the matching TransferService
 * methods. setListener must run first with a TransferService, otherwise the cast throws or later
 * forwarding meets a null obj.
 */
package com.jallaza.cloud_disk.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 该类为自动生成，请不要修改该类里面的任何代码
 */
public final class TransferService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private TransferService obj;

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (TransferService) obj;
  }
}
