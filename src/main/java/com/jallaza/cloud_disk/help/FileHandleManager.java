/*
 * Provides a process-wide instance for two cloud-disk file actions. One maps selected cloud
 * entries to forward beans and hands the list to the forward router. The other saves an IM file to
 * the cloud disk, then converts it and opens the preview. That chain shows a loading dialog on the
 * top activity and dismisses it on each result or error path. Subscriptions from the chain are
 * kept in the instance's CompositeDisposable.
 */
package com.jallaza.cloud_disk.help;

import android.content.Context;

import com.jallaza.base.route.ForwardRouter;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.net.CloudDiskManager;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.common.AppManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FileHandleManager {
    private static final String TAG = FileHandleManager.class.getSimpleName();
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private static volatile FileHandleManager mFileHandleManager = null;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second check inside the lock stops two threads from each creating one.
     */
    public static FileHandleManager getInstance() {
        if (mFileHandleManager == null) {
            synchronized (FileHandleManager.class) {
                if (mFileHandleManager == null) {
                    mFileHandleManager = new FileHandleManager();
                }
            }
        }
        return mFileHandleManager;
    }
    /**
     * A null or empty list does nothing at all. With no network, only a toast is shown and nothing
     * is forwarded.
     */
    public void sendNetDiskToChat(List<CloudFileListBean> selectFiles) {
        if (selectFiles != null && selectFiles.size() > 0) {

            // The top activity serves as the Context for both the network check and the error
            // string.
            final Context topActivity = AppManager.getInstance().getTopActivity();

            if (!NetworkUtil.isNetworkAvailable(topActivity)) {
                ToastUtils.showToast(topActivity.getString(R.string.network_error));
                return;
            }
            List<CloudFileBean> selectCloudFileBeans = new ArrayList<>();
            for (CloudFileListBean selectFile : selectFiles) {
                CloudFileBean fileBean = new CloudFileBean();
                fileBean.fileId = selectFile.fileId;
                fileBean.fileName = selectFile.fileName;
                fileBean.fileLength = selectFile.fileSize;
                //如果是转化文档，则将类型强制设置为在线文件类型
                if (selectFile.documentType == 2) {
                    fileBean.fileFormat = SIMFileFormat.ONLINE_FILE.value();
                } else if (selectFile.type == 2) {//如果是文件夹将返回文件夹类型
                    fileBean.fileFormat = SIMFileFormat.FOLDER.value();
                } else {
                    fileBean.fileFormat = SIMFileFormat.getType(ChatFileTypeUtil.getFileType(selectFile.fileName)).value();
                }
                //1为文件，2为文件夹
                fileBean.fileType = selectFile.type;
                selectCloudFileBeans.add(fileBean);
            }
            // The whole list is forwarded in one call, in the order of selectFiles.
            ForwardRouter.forwardNetDiskCloud(selectCloudFileBeans);
        }
    }


    /**
     * 保存到自己文件夹和转码
     */
    public void saveToCloudAndConvert(String fileId, String fileName) {
        // The dialog is shown before the request. Each branch below, whether success, error code
        // or throwable, at both stages, dismisses it.
        FileHandleManager.showDialog();
        Disposable subscribe = CloudDiskManager.getInstance().saveIMFileToCloudDisk(fileId, "0", fileName)
                .subscribe(saveFileResponse -> {
                    if (saveFileResponse.getCode() == 0) {
                        // Conversion is chained only when the save returns code 0. It receives the
                        // saved file's data, which is reused below for the preview.
                        CloudDiskManager.getInstance().convertDocumentType(saveFileResponse.getData()).subscribe(convertDocumentResponse -> {
                            FileHandleManager.dismissDialog();
                            if (convertDocumentResponse.getCode() == 0) {
                                FileHandleManager.dismissDialog();
                                // The save response's own object is changed and opened. Setting
                                // documentType to 2 matches the test in sendNetDiskToChat that
                                // maps such entries to ONLINE_FILE.
                                final CloudFileListBean data = saveFileResponse.getData();
                                //转码文件
                                data.documentType = 2;
                                NetPreviewActivity.start(data);
                            } else {
                                ToastUtils.showToast(convertDocumentResponse.getMessage());
                            }
                        }, throwable -> {
                            FileHandleManager.dismissDialog();
                            ToastUtils.showToast(throwable.getMessage());
                        });
                    } else {
                        FileHandleManager.dismissDialog();
                        ToastUtils.showToast(saveFileResponse.getMessage());
                    }
                }, throwable -> {
                    FileHandleManager.dismissDialog();
                    ToastUtils.showToast(throwable.getMessage());
                });
        // Only the outer save subscription is added to the shared CompositeDisposable.
        mCompositeDisposable.add(subscribe);
    }


    public static void showDialog() {
        // The dialog is attached to whichever activity is on top when this call is made, and its
        // message is empty.
        DialogUtils.getInstants().showLoadingDialog(AppManager.getInstance().getTopActivity(), "", true);
    }

    public static void dismissDialog() {
        // Takes no activity and dismisses whatever dialog DialogUtils is holding. Calling it
        // twice, as the conversion success path does, goes through the same call again.
        DialogUtils.getInstants().dismiss();
    }

}
