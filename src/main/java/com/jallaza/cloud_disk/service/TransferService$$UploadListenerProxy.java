/*
 * Forwards Aria's upload fail, cancel, running and complete events to the matching TransferService
 * methods. setListener must be called first with a TransferService instance; otherwise the cast
 * throws or each callback finds obj null.
 */
package com.jallaza.cloud_disk.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.UploadTask;

/**
 * 该类为自动生成，请不要修改该类里面的任何代码
 */
public final class TransferService$$UploadListenerProxy extends AptNormalTaskListener<UploadTask> {

  private TransferService obj;

  @Override public void onTaskFail(UploadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void onTaskCancel(UploadTask task) {
    obj.taskCancel(task);
  }

  @Override public void onTaskRunning(UploadTask task) {
    obj.taskRunning(task);
  }

  @Override public void onTaskComplete(UploadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (TransferService) obj;
  }
}
