/*
 * Forwards Aria upload task callbacks to a TransferUploadFragment: onTaskRunning goes to
 * taskRunning for progress, and the other callbacks reach methods that refresh a row's state.
 */
package com.jallaza.cloud_disk.ui.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.UploadTask;

public final class TransferUploadFragment$$UploadListenerProxy extends
    AptNormalTaskListener<UploadTask> {
  private TransferUploadFragment obj;

  @Override
  public void onPre(UploadTask task) {
    this.obj.onPre(task);
  }

  @Override
  public void onTaskRunning(UploadTask task) {
    this.obj.taskRunning(task);
  }

  @Override
  public void onTaskStop(UploadTask task) {
    this.obj.taskStop(task);
  }

  @Override
  public void onWait(UploadTask task) {
    this.obj.onWait(task);
  }

  @Override
  public void onTaskStart(UploadTask task) {
    this.obj.taskStart(task);
  }

  /**
   * setListener must run before any callback arrives; until then obj is null and every forwarder
   * would throw.
   */
  @Override
  public void setListener(Object obj) {
    this.obj = ((TransferUploadFragment) obj);
  }
}
