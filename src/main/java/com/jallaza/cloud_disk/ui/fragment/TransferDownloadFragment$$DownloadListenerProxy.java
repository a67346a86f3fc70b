/*
 * Forwards Aria download-task callbacks to a TransferDownloadFragment. setListener stores the
 * fragment, and each of the six task callbacks calls the matching package-private method on it, so
 * setListener must run before any callback. The cast in setListener throws for any listener that
 * is not that fragment type.
 */
package com.jallaza.cloud_disk.ui.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class TransferDownloadFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {


    private TransferDownloadFragment obj;

    public void onTaskStart(DownloadTask task) {
        obj.taskStart(task);
    }

    public void onTaskStop(DownloadTask task) {
        obj.taskStop(task);
    }

    public void onTaskRunning(DownloadTask task) {
        obj.taskRunning(task);
    }

    public void onWait(DownloadTask task) {
        obj.onWait(task);
    }

    public void onTaskResume(DownloadTask task) {
        obj.taskResume(task);
    }

    public void onPre(DownloadTask task) {
        obj.onPre(task);
    }

    @Override
    public void setListener(Object obj) {
        this.obj = (TransferDownloadFragment) obj;
    }
}
