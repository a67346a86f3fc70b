/*
 * Drives the cloud-disk space screens. Most public methods send one request through
 * CloudDiskManager, bind it to this view model with RxLife, and turn the reply code into a
 * LiveData value, a toast, or both. In most handlers code 0 means success. Other codes and thrown
 * errors usually post null, false or an empty string, but several handlers only show a toast and
 * leave their LiveData unchanged. New-file and convert requests chain into inviteCooperate, which
 * publishes the file whether the invite succeeds or fails. Recent-file loads keep one request
 * running through mRecentLoad, and preUploadFile also returns a Single so callers can wait for the
 * outcome.
 */
package com.jallaza.cloud_disk.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudCopyToShareSpaceBean;
import com.jallaza.cloud_disk.bean.CloudCopyToShareSpaceListBean;
import com.jallaza.cloud_disk.bean.CloudFileBean;
import com.jallaza.cloud_disk.bean.CloudFileDownloadBean;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.CloudFilePreUploadBean;
import com.jallaza.cloud_disk.bean.CloudFilePreviewBean;
import com.jallaza.cloud_disk.bean.CloudSpaceBean;
import com.jallaza.cloud_disk.bean.InviteCooperateBean;
import com.jallaza.cloud_disk.bean.OnlineFileShareBean;
import com.jallaza.cloud_disk.net.CloudDiskManager;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;
import com.peldetor.common.api.LiveDateWrap;
import com.peldetor.common.api.NetState;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.provide.IFilePreViewProvider;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class NetSpaceViewModel extends ScopeViewModel {
    /**
     * Each field carries the result of one request type. A null value usually marks a failed or
     * empty reply, so observers must expect null.
     */
    public MutableLiveData<CloudSpaceBean> spaceLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CloudFileListBean>> recentLiveData = new MutableLiveData<>();
    public MutableLiveData<CloudFileBean> listMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteFileLiveData = new MutableLiveData<>();
    public MutableLiveData<String> renameFileLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> moveFileLiveData = new MutableLiveData<>();
    public MutableLiveData<Pair<Boolean, String>> copyFileLiveData = new MutableLiveData<>();
    public MutableLiveData<CloudFileListBean> newFolderLiveData = new MutableLiveData<>();
    public MutableLiveData<CloudFileListBean> newFileLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteMultiFileLiveData = new MutableLiveData<>();
    public MutableLiveData<CloudFileBean> searchFileLiveData = new MutableLiveData<>();//搜索
    public MutableLiveData<CloudFileDownloadBean> downloadLiveData = new MutableLiveData<>();//下载文件
    public MutableLiveData<CloudFilePreUploadBean> uploadLiveData = new MutableLiveData<>();//上传文件
    public MutableLiveData<LiveDateWrap<CloudFilePreviewBean>> previewLiveData = new MutableLiveData<>();//获取预览地址
    public MutableLiveData<String> saveFileLiveData = new MutableLiveData<>();//保存我的IM中的文件
    public MutableLiveData<CloudFileListBean> convertLiveData = new MutableLiveData<>();//转化为文档
    public MutableLiveData<Boolean> deleteRecordLiveData = new MutableLiveData<>();//删除最近使用记录
    public MutableLiveData<OnlineFileShareBean> getShareLinkLiveData = new MutableLiveData<>();//获取分享连接
    public MutableLiveData<String> setSharePwdLiveData = new MutableLiveData<>();//设置分享口令
    public MutableLiveData<Integer> setShareAuthLiveData = new MutableLiveData<>();//设置分享权限


    /**
     * These four values are the requestAction argument of inviteCooperate and choose which
     * LiveData gets the result. They are separate from the inviteType value, which is passed
     * straight to the server.
     */
    public final static int INVITE_COOPERATE_TYPE_NEW = 1;//新建文件邀请用户
    public final static int INVITE_COOPERATE_TYPE_CONVERT = 2;//转化为文档邀请用户
    public final static int INVITE_COOPERATE_TYPE_INVITE = 3;//邀请用户
    public final static int INVITE_MULTI_FILE_TYPE_INVITE = 4;//邀请用户(多选)

    public MutableLiveData<Boolean> inviteCooperateLiveData = new MutableLiveData<>();//邀请协作
    public MutableLiveData<List<CloudFileListBean>> copyToShareSpaceLiveData = new MutableLiveData<>();//复制到我的共享空间
    public MutableLiveData<List<CloudFileListBean>> inviteMultiCooperateLiveData = new MutableLiveData<>();//邀请协作

    public MutableLiveData<String> downloadIMFileLiveData = new MutableLiveData<>();//下载并保存IM过来的文件
    public MutableLiveData<String> folderHasDeleteLiveData = new MutableLiveData<>();//文件夹已经被删除的id

    public NetSpaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the reply's data without checking the reply code. A reply with no data therefore posts
     * null, the same as a thrown error.
     */
    public void getSpaceInfo() {
        CloudDiskManager.getInstance().getSpaceInfo().as(RxLife.as(this)).subscribe(
                bean -> {
                    CloudSpaceBean spaceBean = bean.getData();
                    spaceLiveData.postValue(spaceBean);
                },
                throwable -> {
                    spaceLiveData.postValue(null);
                }
        );
    }


    /** The recent files' load under way: a newer load drops it, so its older answer cannot land after the newer one's. */
    private Disposable mRecentLoad;

    /**
     * A null reply posts null. An error is only logged, so recentLiveData keeps its previous list.
     */
    public void getRecentUseData() {
        if (mRecentLoad != null) {
            mRecentLoad.dispose();
        }
        mRecentLoad = CloudDiskManager.getInstance().getRecentFile().as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean != null) {
                        recentLiveData.postValue(bean.getData());
                    } else {
                        recentLiveData.postValue(null);
                    }
                },
                throwable -> {
                    XLog.d("NetRecentViewModel", throwable.getMessage());
                }
        );
    }




    /**
     * Success is judged by isSussess here, not by code 0 as in deleteRecentFilesRecord. Both
     * methods post to deleteRecordLiveData, so an observer cannot tell which kind of record was
     * removed. Failures show a toast and post nothing.
     */
    public void deleteIMRecentFilesRecord(String recordId) {
        CloudDiskManager.getInstance().deleteIMRecentFileRecord(recordId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.isSussess()) {
                        deleteRecordLiveData.postValue(true);
                    } else {
                        ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    public void deleteRecentFilesRecord(String recordId) {
        CloudDiskManager.getInstance().deleteRecentFilesRecord(recordId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        deleteRecordLiveData.postValue(true);
                    } else {
                        ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * The folder id and paging values go to the server unchanged. Data from any reply is posted
     * without a code check, and an error posts null.
     */
    public void getData(String folderId, int pageNo, int pageSize) {
        CloudDiskManager.getInstance().getMySpaceFile(folderId, pageNo, pageSize).as(RxLife.as(this)).subscribe(
                bean -> {
                    CloudFileBean data = bean.getData();
                    listMutableLiveData.postValue(data);
                },
                throwable -> {
                    listMutableLiveData.postValue(null);
                }
        );
    }

    /**
     * Code 101 posts true just like code 0, so observers treat both as a completed delete. The
     * value in email is the id passed to CloudDiskManager.deleteFile.
     */
    public void deleteFile(String email) {
        CloudDiskManager.getInstance().deleteFile(email).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        deleteFileLiveData.postValue(true);
                    } else if (bean.getCode() == 101) {
                        deleteFileLiveData.postValue(true);
                    } else {
                        deleteFileLiveData.postValue(false);
                    }
                },
                throwable -> deleteFileLiveData.postValue(false)
        );
    }

    /**
     * Unlike deleteFile, only code 0 counts as success here; every other code posts false.
     */
    public void deleteFiles(String[] email) {
        CloudDiskManager.getInstance().deleteFiles(email).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        deleteMultiFileLiveData.postValue(true);
                    } else {
                        deleteMultiFileLiveData.postValue(false);
                    }
                },
                throwable -> deleteMultiFileLiveData.postValue(false)
        );
    }

    /**
     * On success the new name is posted back so the caller can update its list without reloading.
     * Failure posts an empty string.
     */
    public void renameFile(String fileId, String newName) {
        CloudDiskManager.getInstance().renameFile(fileId, newName).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        renameFileLiveData.postValue(newName);
                    } else {
                        renameFileLiveData.postValue("");
                    }
                },
                throwable -> renameFileLiveData.postValue("")
        );
    }

    /**
     * The file ids and the target id go to the server together. The result is true only for code
     * 0.
     */
    public void moveFile(String[] fileId, String newFileId) {
        CloudDiskManager.getInstance().moveFile(fileId,newFileId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        moveFileLiveData.postValue(true);
                    }else {
                        moveFileLiveData.postValue(false);
                    }
                },
                throwable -> moveFileLiveData.postValue(false)
        );
    }

    /**
     * The outcome is a pair of a success flag and the id of the new copy. For other error codes
     * the method only shows the server message, and copyFileLiveData is not updated.
     */
    public void copyFile(String[] fileId, String newFileId) {
        CloudDiskManager.getInstance().copyFile(fileId,newFileId).as(RxLife.as(this)).subscribe(
                bean -> {
                    //复制文件
                    if(bean.getCode()==0){
                        //取返回结果中第一个新文件id
                        CloudCopyToShareSpaceBean data = bean.getData();
                        // Only the first result is read. Copying ids {A, B} that returns results
                        // [A to A1, B to B1] posts (true, A1). Success with no results posts
                        // (true, "").
                        if(data!=null&&data.results!=null&&data.results.size()>0){
                            CloudCopyToShareSpaceListBean bean1 = data.results.get(0);
                            copyFileLiveData.postValue(new Pair<>(true,bean1.newFileId));
                        }else {
                            copyFileLiveData.postValue(new Pair<>(true,""));
                        }
                    }else if(bean.getCode()==102){
                        ToastUtils.showToast("文件夹已被删除，操作失败");
                        copyFileLiveData.postValue(new Pair<>(false,""));

                    }else {
                        //其他错误需要提示后台返回的错误信息
                        ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * A single file and a multi-file request differ only in the name and fields set on the posted
     * bean. A missing URL, a non-zero code or an error all post null.
     */
    public void getDownloadUrl(String[] fileIds,String[] fileNames,int documentType) {
        CloudDiskManager.getInstance().getDownloadUrl(fileIds).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        String url = bean.getData();
                        if(!TextUtils.isEmpty(url)){
                            if(fileIds.length == 1){//下载一个文件
                                CloudFileDownloadBean cloudFileDownloadBean = new CloudFileDownloadBean();
                                cloudFileDownloadBean.downloadUrl = url;
                                cloudFileDownloadBean.fileName = fileNames[0];
                                cloudFileDownloadBean.fileId = fileIds[0];
                                cloudFileDownloadBean.documentType=documentType;
                                downloadLiveData.postValue(cloudFileDownloadBean);
                            }else {
                                CloudFileDownloadBean cloudFileDownloadBean = new CloudFileDownloadBean();
                                cloudFileDownloadBean.downloadUrl = url;
                                // For three files whose first name is "a.doc", this builds
                                // "a.doc等3个文件.zip". The multi-file bean gets no fileId or
                                // documentType.
                                cloudFileDownloadBean.fileName = fileNames[0]+"等"+fileIds.length+"个文件"+".zip";
                                downloadLiveData.postValue(cloudFileDownloadBean);
                            }
                        }else {
                            downloadLiveData.postValue(null);
                        }
                    }else {
                        downloadLiveData.postValue(null);
                    }
                },
                throwable -> downloadLiveData.postValue(null)
        );
    }

    /**
     * Each subscription to the returned Single starts a new pre-upload request. The Single only
     * emits true or false and never signals an error. On success, the file path, name, size and
     * folder are copied onto the server's data before it is posted on uploadLiveData.
     */
    public Single<Boolean> preUploadFile(String folder_id, String file_name, String filePath, long file_size, String md5,long noId) {
        return Single.create(emitter -> CloudDiskManager.getInstance().preUploadFile(folder_id,file_name,file_size,md5).as(RxLife.as(this))
                .subscribe(
                        bean -> {
                            if(bean.getCode()==0){
                                // onSuccess is called before the upload bean is filled and posted.
                                // A subscriber to the Single is therefore notified before
                                // uploadLiveData changes.
                                emitter.onSuccess(true);
                                CloudFilePreUploadBean data = bean.getData();
                                data.filePath = filePath;
                                data.fileName = file_name;
                                data.fileSize = file_size;
                                data.folderId = folder_id;
                                // A noId of zero or more overrides the id the server returned. For
                                // example, -1 keeps the server id and 5 sets id to 5.
                                if(noId>=0){
                                    data.id=noId;
                                }
                                uploadLiveData.postValue(data);
                            }else {
                                emitter.onSuccess(false);
                                //其他错误需要提示后台返回的错误信息
                                if(bean.getCode()==7){
                                    ToastUtils.showToast("云盘空间不足，无法上传，请重新选择");
                                }else {
                                    ToastUtils.showToast(bean.getMessage());
                                }
                                uploadLiveData.postValue(null);
                            }
                        },
                        throwable -> {
                            emitter.onSuccess(false);
                            ToastUtils.showToast(throwable.getMessage());
                            uploadLiveData.postValue(null);
                        }
                )
        );
    }


    /**
     * On success the posted bean combines the name passed in with the fileId the server returned.
     * Code 102 posts the server's delFolderId on folderHasDeleteLiveData instead of
     * newFolderLiveData. A thrown error only shows a toast.
     */
    public void newFolder(String fileName, String fatherFolderId) {
        CloudDiskManager.getInstance().newFolder(fileName,fatherFolderId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        CloudFileListBean cloudFileListBean = new CloudFileListBean();
                        cloudFileListBean.fileName = fileName;
                        cloudFileListBean.fileId = bean.getData().fileId;
                        newFolderLiveData.postValue(cloudFileListBean);
                    }else if (bean.getCode() == 102) {
                        //文件夹已被删除，提示信息并通知被删除的文件夹id
                        ToastUtils.showToast(bean.getMessage());
                        folderHasDeleteLiveData.postValue(bean.getData().delFolderId);
                    }else {
                        newFolderLiveData.postValue(null);
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * A successful create does not post the new file directly. It calls inviteCooperate with the
     * returned bean, inviteType 1 and INVITE_COOPERATE_TYPE_NEW, and newFileLiveData is posted
     * from there on both the invite's success and failure paths.
     */
    public void newFile(String fileName, String fatherFolderId,int newType) {
        CloudDiskManager.getInstance().newFile(fileName,fatherFolderId,newType).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        //邀请协作
                        inviteCooperate(Collections.singletonList(bean.getData()),1,INVITE_COOPERATE_TYPE_NEW);
                    }else {
                        newFileLiveData.postValue(null);
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * A fresh random UUID is sent with every call. The reply is mapped onto NetState values: code
     * 0 with data gives init, code 12 gives loadMore, and codes 101 and 107 both give
     * refreshError. Missing data, any other code or an error gives error.
     */
    public void getFilePreviewUrl(String fileId, int type) {
        CloudDiskManager.getInstance().getFilePreviewUrl(fileId, -1, true, UUID.randomUUID().toString(),
                type).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        CloudFilePreviewBean data = bean.getData();
                        if(data!=null){
                            previewLiveData.postValue(new LiveDateWrap<>(NetState.init,data));
                        }else {
                            previewLiveData.postValue(new LiveDateWrap<>(NetState.error,null));
                        }
                    }else if(bean.getCode()==101){
                        // The 101 branch also sends EventMessage 4444 and wraps an empty bean.
                        // Observers can tell it apart from 107, which has the same refreshError
                        // state but null data.
                        EventBusUtil.sendMessage(new EventMessage<>(4444));
                        ToastUtils.showToast(bean.getMessage());
                        previewLiveData.postValue(new LiveDateWrap<>(NetState.refreshError,new CloudFilePreviewBean()));
                    }else if(bean.getCode()==12){
                        previewLiveData.postValue(new LiveDateWrap<>(NetState.loadMore,null));
                    }else if(bean.getCode()==107){
                        previewLiveData.postValue(new LiveDateWrap<>(NetState.refreshError,null));
                    }else {
                        previewLiveData.postValue(new LiveDateWrap<>(NetState.error,null));
                    }
                },
                throwable -> previewLiveData.postValue(new LiveDateWrap<>(NetState.error,null))

        );
    }



    /**
     * The reply's data is passed through as is for code 0. Every other outcome posts null.
     */
    public void searchFile(String rootFolderId, String key) {
        CloudDiskManager.getInstance().searchFile(rootFolderId,key).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        searchFileLiveData.postValue(bean.getData());
                    }else {
                        searchFileLiveData.postValue(null);
                    }
                },
                throwable -> searchFileLiveData.postValue(null)
        );
    }

    /**
     * Both outcomes post display text: a fixed success string, or the server or exception message.
     * Observers cannot tell success from failure by the type of the value.
     */
    public void saveIMFileToCloudDisk(String fileId , String groupId,String exchangeId) {
        CloudDiskManager.getInstance().saveIMFileToCloudDisk(fileId,groupId,exchangeId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if(bean.getCode()==0){
                        saveFileLiveData.postValue("保存成功");
                    }else {
                        saveFileLiveData.postValue(bean.getMessage());
                    }
                },
                throwable -> saveFileLiveData.postValue(throwable.getMessage()));
    }

    /**
     * Like newFile, success moves on to inviteCooperate with INVITE_COOPERATE_TYPE_CONVERT, which
     * publishes the converted bean whether the invite succeeds or fails. A conversion failure only
     * shows a toast.
     */
    public void convertDocumentType(CloudFileListBean cloudFileListBean) {
        CloudDiskManager.getInstance().convertDocumentType(cloudFileListBean).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        //邀请协作
                        inviteCooperate(Collections.singletonList(cloudFileListBean), 1, INVITE_COOPERATE_TYPE_CONVERT);
                    } else {
                        //其他错误需要提示后台返回的错误信息
                         ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }


    /**
     * Downloads through the IM file-preview provider obtained from LibGeelyIm, not through
     * CloudDiskManager. The file is saved under FileAccessor.CLOUD_FILE.
     */
    public void downloadIMFile(Context context, CloudFileListBean itemData) {
        IFilePreViewProvider navigation = (IFilePreViewProvider) LibGeelyIm.INSTANCE.obtainIMFilePreViewProvider().navigation();
        String downloadUrl = itemData.downUrl;
        String fileName = localFileName(itemData.fileName);
        String filePath = FileAccessor.CLOUD_FILE + File.separator + fileName;
        // The current time in milliseconds serves as the exchange id, so two downloads started in
        // the same millisecond get the same id.
        String exchangeId = System.currentTimeMillis() + "";
        // Progress items are ignored. Only completion posts the saved path and shows a toast, and
        // an error only shows a toast.
        navigation.getDownLoadIProvider(exchangeId, downloadUrl, filePath).as(RxLife.as(this)).subscribe(
                String -> {

                },
                throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                },
                () -> {
                    //保存成功
                    downloadIMFileLiveData.postValue(filePath);
                    ToastUtils.showToast(context.getString(R.string.file_save_to, filePath));
                }
        );
    }


    /**
     * Keeps only the last path component, so "docs/a/report.pdf" and "../report.pdf" both become
     * "report.pdf". A null name returns null.
     */
    private static String localFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    /**
     * Posts the share bean for code 0. Other outcomes only show a toast, so getShareLinkLiveData
     * keeps its previous value.
     */
    public void getShareLink(String fileId) {
        CloudDiskManager.getInstance().getShareLink(fileId).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        getShareLinkLiveData.postValue(bean.getData());
                    } else {
                        //其他错误需要提示后台返回的错误信息
                         ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * After the share is opened, EventMessage 4444 is sent. Then either a second request fetches
     * the link through getShareLink, or authType is posted straight away. A failure only shows a
     * toast.
     */
    public void shareOnlineFile(String fileId, int authType, boolean needToGetShareLink) {
        CloudDiskManager.getInstance().openShareLink(fileId, authType).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        EventBusUtil.sendMessage(new EventMessage<>(4444));
                        if (needToGetShareLink) {//获取分享链接
                            getShareLink(fileId);
                        } else {//直接设置权限
                            setShareAuthLiveData.postValue(authType);
                        }
                    } else {
                        //其他错误需要提示后台返回的错误信息
                         ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }


    /**
     * On success the password that was sent is posted back. A failure only shows a toast.
     */
    public void setSharePwd(String fileId, String sharePwd) {
        CloudDiskManager.getInstance().setSharePwd(fileId, sharePwd).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        setSharePwdLiveData.postValue(sharePwd);
                    } else {
                        //其他错误需要提示后台返回的错误信息
                         ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * @param inviteType    邀请类型
     * @param requestAction 请求类型 （1-新建文件，2-转为文档，3-邀请，4-多选文件邀请）
     */
    public void inviteCooperate(List<CloudFileListBean> groupIds, int inviteType, int requestAction) {
        // The ids keep the order of groupIds. Later branches use groupIds.get(0) for the new-file
        // and convert actions, so those callers pass a one-element list.
        String[] fileIds = new String[groupIds.size()];
        for (int i = 0; i < groupIds.size(); i++) {
            fileIds[i] = groupIds.get(i).fileId;
        }
        // requestAction decides which LiveData receives a successful invite. The
        // INVITE_COOPERATE_TYPE_INVITE action posts only true, and its failures only show a toast
        // through handleInviteData.
        CloudDiskManager.getInstance().inviteCooperate(fileIds, inviteType).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        if (requestAction == INVITE_COOPERATE_TYPE_NEW) {//新建文件成功的回调
                            CloudFileListBean cloudFileListBean = groupIds.get(0);
                            newFileLiveData.postValue(cloudFileListBean);
                        } else if (requestAction == INVITE_COOPERATE_TYPE_CONVERT) {//转换文档成功回调
                            CloudFileListBean cloudFileListBean = groupIds.get(0);
                            //转换文档成功回调，那么类型一定是2，文档类型了
                            cloudFileListBean.documentType = 2;
                            convertLiveData.postValue(cloudFileListBean);
                        } else if (requestAction == INVITE_COOPERATE_TYPE_INVITE) {//邀请用户成功的回调
                            inviteCooperateLiveData.postValue(true);
                        } else if (requestAction == INVITE_MULTI_FILE_TYPE_INVITE) {//多选文件邀请成功的回调
                            //返回的邀请成功的id
                            InviteCooperateBean data = bean.getData();
                            String[] successFileIds = data.successFileIds;
                            // Keeps the beans whose fileId is in successFileIds, in groupIds
                            // order. For groupIds A, B, C and successFileIds {C, A}, the result is
                            // [A, C]. An id listed twice in successFileIds adds its bean twice.
                            if (successFileIds != null && successFileIds.length > 0) {
                                List<CloudFileListBean> finalCloudFileListBeans = new ArrayList<>();
                                for (CloudFileListBean cloudFileListBean : groupIds) {
                                    for (String id : successFileIds) {
                                        if (cloudFileListBean.fileId.equals(id)) {
                                            finalCloudFileListBeans.add(cloudFileListBean);
                                        }
                                    }
                                }
                                inviteMultiCooperateLiveData.postValue(finalCloudFileListBeans);
                            } else {
                                inviteMultiCooperateLiveData.postValue(null);
                            }

                        }
                    } else {
                        // Server rejections and thrown errors share one path, which takes only the
                        // message text.
                        handleInviteData(requestAction, groupIds, bean.getMessage());
                    }
                },
                throwable -> {
                    handleInviteData(requestAction, groupIds, throwable.getMessage());
                }
        );
    }

    /**
     * For new-file and convert actions, publishes the same bean as the success path. For the
     * multi-file action, posts null. Every call ends with a toast of the given message.
     */
    private void handleInviteData(int requestAction, List<CloudFileListBean> groupIds, String message) {
        //新建文件，如果邀请协作没成功，也是算新建文件成功的，所以需要按照之前逻辑走一遍
        if (requestAction == INVITE_COOPERATE_TYPE_NEW) {//新建文件成功的回调
            CloudFileListBean cloudFileListBean = groupIds.get(0);
            newFileLiveData.postValue(cloudFileListBean);
        } else if (requestAction == INVITE_COOPERATE_TYPE_CONVERT) {//转换文档成功回调
            CloudFileListBean cloudFileListBean = groupIds.get(0);
            //转换文档成功回调，那么类型一定是2，文档类型了
            cloudFileListBean.documentType = 2;
            convertLiveData.postValue(cloudFileListBean);
        } else if (requestAction == INVITE_MULTI_FILE_TYPE_INVITE) {//多选协作邀请失败
            inviteMultiCooperateLiveData.postValue(null);
        }
        //其他错误需要提示后台返回的错误信息
         ToastUtils.showToast(message);
    }


    /**
     * Sends the ids of the chosen files and, on success, posts copies of their beans with each
     * fileId changed to the id of the new copy. A null result list, an empty result list, a
     * non-zero code or an error all post null and show a toast.
     */
    public void copyFileToShareSpace(List<CloudFileListBean> groupIds) {
        String[] fileIds = new String[groupIds.size()];
        List<CloudFileListBean> finalCloudFileListBeans = new ArrayList<>();
        for (int i = 0; i < groupIds.size(); i++) {
            fileIds[i] = groupIds.get(i).fileId;
            // The beans are cloned so that rewriting fileId below does not change the caller's
            // list.
            finalCloudFileListBeans.add((CloudFileListBean) groupIds.get(i).clone());
        }
        CloudDiskManager.getInstance().copyFileToShareSpace(fileIds).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        CloudCopyToShareSpaceBean data = bean.getData();
                        if (data == null) {
                            copyToShareSpaceLiveData.postValue(null);
                            ToastUtils.showToast(bean.getMessage());
                        } else {
                            List<CloudCopyToShareSpaceListBean> results = data.results;
                            if (results == null || results.size() <= 0) {
                                copyToShareSpaceLiveData.postValue(null);
                                ToastUtils.showToast(bean.getMessage());
                            } else {
                                //复制成功
                                for (CloudCopyToShareSpaceListBean cloudCopyToShareSpaceListBean : results) {
                                    for (CloudFileListBean cloudFileListBean : finalCloudFileListBeans) {
                                        // Each result swaps its oldFileId for its newFileId. With
                                        // clones A and B and results [A to A2], the list posts as
                                        // A2 and B. A bean with no matching result keeps its old
                                        // id.
                                        if (cloudFileListBean.fileId.equals(cloudCopyToShareSpaceListBean.oldFileId)) {
                                            cloudFileListBean.fileId = cloudCopyToShareSpaceListBean.newFileId;
                                        }
                                    }
                                }
                                copyToShareSpaceLiveData.postValue(finalCloudFileListBeans);
                            }
                        }
                    } else {
                        //其他错误需要提示后台返回的错误信息
                        copyToShareSpaceLiveData.postValue(null);
                         ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> {
                    copyToShareSpaceLiveData.postValue(null);
                    ToastUtils.showToast(throwable.getMessage());
                }
        );
    }
}
