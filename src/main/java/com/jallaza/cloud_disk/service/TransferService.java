/*
 * Background service that receives Aria download and upload task events and records each outcome
 * through NetManager.updateData on an IO thread. onCreate registers this instance with Aria and
 * onDestroy unregisters it, so callbacks arrive only in between, through the listener proxy
 * classes. Each fail, cancel or complete callback with a non-null entity records a state (1 for
 * fail or cancel, 2 for success), cancels the Aria task and posts event 5858. A completed upload
 * also parses the server reply for a file ID and may post event 4444, throttled by mLastSendTime.
 */
package com.jallaza.cloud_disk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.Upload;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.task.UploadTask;
import com.arialyy.aria.core.upload.UploadEntity;
import com.jallaza.cloud_disk.bean.CloudFileUploadResultBean;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.ui.activity.NetSpaceActivity;
import com.jallaza.cloud_disk.ui.activity.TransferListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.AppManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class TransferService extends Service {
    public static final String TRANSFERSERVICE_NAME = "com.jallaza.cloud_disk.service.TransferService";
    /**
     * Posted only after a download row update finishes while TransferListActivity is on top; 2225
     * plays the same role for uploads.
     */
    public static final int EVENT_CODE_DOWNLOAD = 2224;
    public static final int EVENT_CODE_UPLOAD = 2225;
    /**
     * Time in milliseconds of the last 4444 event sent from taskComplete(UploadTask); starting at
     * 0 lets the first completion pass the one-second check.
     */
    private long mLastSendTime = 0;

    public static void start(Context context) {
        context.startService(new Intent(context, TransferService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, TransferService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; start and stop drive the service's lifetime.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes Aria deliver the annotated download and upload callbacks to this
        // instance; onDestroy must undo both registrations.
        Aria.download(this).register();
        Aria.upload(this).register();
    }

    @Override
    public int onStartCommand(Intent intent,  int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        Aria.upload(this).unRegister();
    }

    /**
     * Runs NetManager.updateData on an IO thread with the entity's path and size, then on the main
     * thread posts EVENT_CODE_DOWNLOAD only if TransferListActivity is the top activity; the
     * returned count is ignored. updateUploadData differs only in passing 1 instead of 0 as the
     * fifth argument and posting the upload event code.
     */
    private void updateDownloadData(DownloadEntity downloadEntity, int taskState, String fileID) {
        Single.create(emitter -> {
            emitter.onSuccess(NetManager.getInstance().updateData(downloadEntity.getFilePath(), 0, taskState,
                    downloadEntity.getFileSize(), 0, fileID));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(updateNum -> {
            if(AppManager.getInstance().getTopActivity() instanceof TransferListActivity) {
                EventBusUtil.sendMessage(new EventMessage<>(EVENT_CODE_DOWNLOAD));
            }
        });
    }

    private void updateUploadData(UploadEntity uploadEntity, int taskState, String fileID) {
        Single.create(emitter -> {
            emitter.onSuccess(NetManager.getInstance().updateData(uploadEntity.getFilePath(), 0, taskState,
                    uploadEntity.getFileSize(), 1, fileID));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(updateNum -> {
            if(AppManager.getInstance().getTopActivity() instanceof TransferListActivity) {
                EventBusUtil.sendMessage(new EventMessage<>(EVENT_CODE_UPLOAD));
            }
        });
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        if (task == null || task.getEntity() == null) {
            return;
        }
        updateDownloadData(task.getEntity(), 1, "");
        // Once the state update is queued, the Aria task is cancelled with false and event 5858 is
        // posted.
        Aria.download(this).load(task.getEntity().getId()).cancel(false);
        EventBusUtil.sendMessage(new EventMessage(5858));
    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }
        updateDownloadData(task.getEntity(), 1, "");
        Aria.download(this).load(task.getEntity().getId()).cancel(false);
        EventBusUtil.sendMessage(new EventMessage(5858));
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }
        updateDownloadData(task.getEntity(), 2, "");
        Aria.download(this).load(task.getEntity().getId()).cancel(false);
        EventBusUtil.sendMessage(new EventMessage(5858));
    }

    @Upload.onTaskFail
    public void taskFail(UploadTask task, Exception e) {
        if (task == null || task.getEntity() == null) {
            return;
        }
        updateUploadData(task.getEntity(), 1, "");
        Aria.upload(this).load(task.getEntity().getId()).cancel(false);
        EventBusUtil.sendMessage(new EventMessage(5858));
    }

    @Upload.onTaskCancel
    public void taskCancel(UploadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }

        updateUploadData(task.getEntity(), 1, "");
        Aria.upload(this).load(task.getEntity().getId()).cancel(false);
        EventBusUtil.sendMessage(new EventMessage(5858));
    }

    @Upload.onTaskRunning
    public void taskRunning(UploadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }
    }

    @Upload.onTaskComplete
    public void taskComplete(UploadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }

        // Each early return below records state 1 and still reaches the cancel and the 5858 event.
        String result = task.getEntity().getResponseStr();
        // An empty response counts as a failure; it is handled before the try, so it must cancel
        // and post 5858 itself.
        if(TextUtils.isEmpty(result)) {
            updateUploadData(task.getEntity(), 1, "");
            Aria.upload(this).load(task.getEntity().getId()).cancel(false);
            EventBusUtil.sendMessage(new EventMessage(5858));
            return;
        }

        try {
            Gson gson = new Gson();
            BaseResponse<CloudFileUploadResultBean> baseResponse = gson.fromJson(result,
                    new TypeToken<BaseResponse<CloudFileUploadResultBean>>(){}.getType());
            // Failures inside the try only record state 1 and return; the finally block still
            // cancels the task and posts 5858.
            if(baseResponse == null) {
                updateUploadData(task.getEntity(), 1, "");
                return;
            }
            // A nonzero code is treated as a server error, and its message is shown as a toast
            // before state 1 is recorded.
            if(baseResponse.getCode() != 0) {
                ToastUtils.showToast(baseResponse.getMessage());
                updateUploadData(task.getEntity(), 1, "");
                return;
            }
            CloudFileUploadResultBean uploadResultBean = baseResponse.getData();
            if(uploadResultBean == null || uploadResultBean.appResponseData == null) {
                updateUploadData(task.getEntity(), 1, "");
                return;
            }
            // The body is itself a JSON string: a body of {"data":{"fileId":"f1"}} yields fileID
            // f1 and state 2, while a missing data or fileId key throws and ends in the catch with
            // state 1.
            String appResponseStr = uploadResultBean.appResponseData.body;
            JSONObject dataJSON = new JSONObject(appResponseStr);
            JSONObject fileDataResult = (JSONObject) dataJSON.get("data");
            String fileID = fileDataResult.getString("fileId");

            if(TextUtils.isEmpty(fileID)) {
                updateUploadData(task.getEntity(), 1, "");
                return;
            }
            updateUploadData(task.getEntity(), 2, fileID);
            Activity activity = AppManager.getInstance().getTopActivity();
            // Event 4444 is sent only while NetSpaceActivity or FileListActivity is on top, at
            // most once per second unless no upload is left unfinished. For example, completions
            // at 0, 400 and 700 ms send at 0, skip at 400 while others still run, and send at 700
            // if it was the last.
            if(activity instanceof NetSpaceActivity || activity instanceof FileListActivity) {
                long curTime = System.currentTimeMillis();
                if(curTime - mLastSendTime >1000) {
                    EventBusUtil.sendMessage(new EventMessage(4444));
                    mLastSendTime = curTime;
                } else {
                    List<UploadEntity> runningTask = Aria.upload(this).getAllNotCompleteTask();
                    if(runningTask == null || runningTask.size() <= 0) {
                        EventBusUtil.sendMessage(new EventMessage(4444));
                        mLastSendTime = curTime;
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors and a ClassCastException when data is not an object both end here and
            // record state 1.
            e.printStackTrace();
            updateUploadData(task.getEntity(), 1, "");
        } finally {
            Aria.upload(this).load(task.getEntity().getId()).cancel(false);
            EventBusUtil.sendMessage(new EventMessage(5858));
        }
    }
}
