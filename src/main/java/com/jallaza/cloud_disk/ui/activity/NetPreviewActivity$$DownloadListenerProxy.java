/*
 * Forwards download-task running and completion callbacks to NetPreviewActivity's taskRunning and
 * taskComplete. setListener must supply the activity before any callback arrives, because the
 * field starts null.
 */
package com.jallaza.cloud_disk.ui.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class NetPreviewActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private NetPreviewActivity obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.taskRunning(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (NetPreviewActivity)obj;
  }
}
