/*
 * Fetches the cloud disk's root listing, or the listing of one folder, through NetDiskService and
 * turns the response beans into a list of GeneralFileInfo. Each method builds the service,
 * subscribes to the request on an io scheduler, and reports to a SingleEmitter that the caller
 * supplies. A response flagged successful ends in onSuccess with the converted list. A response
 * without that flag, or a request error, ends in onError.
 */
package com.jallaza.im.ui.cloud.model;

import com.jallaza.im.http.NetDiskService;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;
import com.jallaza.im.ui.cloud.entities.javabean.FileListBean;
import com.jallaza.im.ui.cloud.entities.javabean.RootFileBean;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDiskManager {

    public final static String TAG = "CloudDiskManager";


    public static void postRootFile(SingleEmitter emitter) {
        NetDiskService repositoryService = ServiceFactory.create(NetDiskService.class);
        repositoryService.rootFile()
                .subscribeOn(Schedulers.io("CDM-root"))
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()){
                        List<GeneralFileInfo> generalFileInfoList = new ArrayList<>();
                        // A null docinfos list is treated as an empty root rather than a failure,
                        // so the caller still gets onSuccess with zero items.
                        if (baseResponse.getData().getDocinfos() != null) {
                            for (RootFileBean.RootDirInfoBean dirInfo : baseResponse.getData().getDocinfos()){
                                generalFileInfoList.add(GeneralFileInfo.getGeneralFileFromRoot(dirInfo));
                            }
                        }
                        emitter.onSuccess(generalFileInfoList);
                    } else {
                        // A response that is not flagged successful carries no cause, so a generic
                        // RuntimeException is emitted in its place.
                        emitter.onError(new RuntimeException("Failed!"));
                    }
                }, throwable -> {
                    // Request or parsing errors are logged and then passed on unchanged, so the
                    // caller sees the original throwable.
                    XLog.e(throwable);
                    emitter.onError(throwable);
                });
    }


    /**
     * faid is the id of the folder to list, and the emitter receives that folder's direct
     * contents.
     */
    public static void postFileList(SingleEmitter emitter,String faid) {
        Map<String, String> params = new HashMap<>();
        // The folder id is sent under the request key "docid".
        params.put("docid", faid);
        NetDiskService repositoryService = ServiceFactory.create(NetDiskService.class);
        repositoryService.fileList(params)
                .subscribeOn(Schedulers.io("CDM-file"))
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()){
                        List<GeneralFileInfo> generalFileInfoList = new ArrayList<>();
                        // Directories are added before files, so the emitted list puts every
                        // folder, in server order, ahead of every file.
                        for (FileListBean.DirInfoBean dirInfo : baseResponse.getData().getDirs()){
                            generalFileInfoList.add(GeneralFileInfo.getGeneralFileFromDir(dirInfo));
                        }
                        for (FileListBean.FileInfoBean fileInfo : baseResponse.getData().getFiles()){
                            generalFileInfoList.add(GeneralFileInfo.getGeneralFileFromFile(fileInfo));
                        }
                        emitter.onSuccess(generalFileInfoList);
                    } else {
                        emitter.onError(new RuntimeException("Failed!"));
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    emitter.onError(throwable);
                });
    }

}
