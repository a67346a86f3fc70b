/*
 * Starts cloud-disk transfers through the Aria task library and reports how many are pending. Both
 * start methods first make sure TransferService is running, then build a NetDownload transfer
 * record and insert it through NetManager on a background scheduler. The Aria task is created only
 * in the success callback, after which an event with code 5858 is posted. startUpload can skip the
 * record and start the task at once, and isInsideFolder keeps a download's target path inside the
 * cloud file folder.
 */
package com.jallaza.cloud_disk.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.common.RequestEnum;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.upload.UploadEntity;
import com.jallaza.cloud_disk.bean.CloudFileDownloadBean;
import com.jallaza.cloud_disk.bean.CloudFilePreUploadBean;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.service.TransferService;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * @类名: TransferUtils
 * @包名: com.jallaza.cloud_disk.utils
 */

public class TransferUtils {
    /**
     * The service check comes before the path check, so the service may be started even when the
     * download is then refused.
     */
    public static void startDownload(Context context, final CloudFileDownloadBean bean) {
        boolean running = isServiceRunning("com.jallaza.cloud_disk.service.TransferService");
        if (!running) {
            TransferService.start(context);
        }
        String filePath = FileAccessor.CLOUD_FILE + File.separator + bean.fileName;
        // fileName comes from the bean, so a name such as "../x" would resolve outside
        // FileAccessor.CLOUD_FILE; such a path returns here with no record and no task.
        if (!isInsideFolder(FileAccessor.CLOUD_FILE, filePath)) {
            return;
        }
        NetDownload netDownload = new NetDownload();
        netDownload.filePath = filePath;
        netDownload.fileId = bean.fileId;
        netDownload.fileName = bean.fileName;
        netDownload.downloadUrl = bean.downloadUrl;
        netDownload.documentType = bean.documentType;
        // Downloads are recorded with saveType 0 and uploads with saveType 1; both start at status
        // 0.
        netDownload.status = 0;
        netDownload.saveType = 0;
        Single.create((SingleEmitter<Long> emitter) -> {
            Long ret = NetManager.getInstance().insertDownloadRecord(netDownload);
            emitter.onSuccess(ret);
        }).compose(TbRxUtils.singleSchedulers("NSA-dld"))
                .subscribe(ret -> {
                    // The task starts once its record is in: the service marks the record when the task ends.
                    Aria.download(context)
                            .load(bean.downloadUrl)     //传入下载链接
                            .setFilePath(filePath) //设置文件保存的完整路径
                            .create();   //启动下载
                    EventBusUtil.sendMessage(new EventMessage<>(5858));
                });//插入到传输记录表中
    }

    public static void startUpload(Context context, CloudFilePreUploadBean preUploadBean, boolean isSaveRecord) {
        boolean running = isServiceRunning("com.jallaza.cloud_disk.service.TransferService");
        if (!running) {
            TransferService.start(context);
        }
        // Multipart POST: the pre-upload nonce, sign, MD5, app name and task id go as form fields,
        // and the file goes under the field name "file".
        HttpOption option = new HttpOption();
        option.setRequestType(RequestEnum.POST);
        option.setParam("nonce", preUploadBean.nonce);
        option.setParam("sign", preUploadBean.sign);
        option.setParam("fileMd5", preUploadBean.fileMd5);
        option.setParam("appName", preUploadBean.appName);
        option.setParam("taskId", preUploadBean.taskId);
        option.setAttachment("file");


        // Shared by both branches below, so the task is created the same way with or without a
        // saved record.
        Runnable startTask = () -> {
            Aria.upload(context)
                    .load(preUploadBean.filePath)
                    .setUploadUrl(ServerConfig.getCloudDiskUrl() + "fileserver/api/file/upload")
                    .ignoreFilePathOccupy()//忽略文件路径被占用
                    .option(option)
                    .create();
            EventBusUtil.sendMessage(new EventMessage<>(5858));
        };
        NetDownload netDownload = new NetDownload();
        netDownload.filePath = preUploadBean.filePath;
        netDownload.fileName = preUploadBean.fileName;
        netDownload.fileSize = preUploadBean.fileSize;
        netDownload.folderId = preUploadBean.folderId;
        // The upload record has no fileId and a fixed documentType of 1.
        netDownload.documentType = 1;
        netDownload.status = 0;
        netDownload.saveType = 1;

        // With isSaveRecord false no record is inserted, and the task starts at once on the
        // calling thread.
        if (isSaveRecord) {
            Single.create((SingleEmitter<Long> emitter) ->  {
                Long ret = NetManager.getInstance().insertDownloadRecord(netDownload);
                emitter.onSuccess(ret);
            }).compose(TbRxUtils.singleSchedulers("NSA-dld"))
                    .subscribe(ret -> startTask.run());//插入到传输记录表中
        } else {
            startTask.run();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling such as /data/cloud2/x from passing for the base /data/cloud, and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches the fully qualified class name of each running service; a missing manager, an empty
     * list or any exception gives false.
     */
    public static boolean isServiceRunning(String serviceName) {

        boolean isRunning = false;
        try {

            ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService
                    (Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (null == serviceList || serviceList.size() <= 0) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo si : serviceList) {
                if (si.service.getClassName().equals(serviceName)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isRunning;
    }

    /**
     * Sums the download and upload tasks that Aria reports as not complete; a null or empty list
     * adds zero.
     */
    public static int getCurTransferCount(Context context) {
        int count = 0;
        List<DownloadEntity> downloadTaskList = Aria.download(context).getAllNotCompleteTask();
        if (downloadTaskList != null && downloadTaskList.size() > 0) {
            count += downloadTaskList.size();
        }
        List<UploadEntity> uploadTaskList = Aria.upload(context).getAllNotCompleteTask();
        if (uploadTaskList != null && uploadTaskList.size() > 0) {
            count += uploadTaskList.size();
        }
        return count;
    }
}
