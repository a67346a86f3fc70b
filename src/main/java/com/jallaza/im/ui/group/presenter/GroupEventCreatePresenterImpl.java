/*
 * Manages the screen that creates a group event, using the text and the files and pictures
 * attached to it. Each attachment is uploaded on its own and is marked state 1 when the upload
 * succeeds or state 2 when it fails. update submits only when every attachment is in state 1, then
 * sends the event to the server and stores it in the local GroupEvent table. For pictures, the
 * upload step also builds the original, large and thumb image entries before marking the picture
 * ready. register must come before update or getEvent, because both call the view without a null
 * check; the uploads cast the view to Context, so the registered view must be a Context.
 */
package com.jallaza.im.ui.group.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupEventDao;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.jallaza.imsdk.util.FileUtil;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GroupEventCreatePresenterImpl implements GroupEventCreatePresenter{
    private static final String TAG = "GroupEventCreatePresenterImpl";
    /**
     * Tracks the update and member-insert subscriptions; unregister clears them, and because clear
     * leaves the container usable, the same presenter can be registered again.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private View mView;
    /**
     * The application context is used for string resources, so messages can still be built after
     * the view is gone.
     */
    private Context mContext;
    private GroupMemberUserCase mMemberUserCase;
    private GroupUserCase mGroupUserCase;
    /**
     * update inserts into this DAO and getEvent reads from it.
     */
    private GroupEventDao mGroupEventDao;
    /**
     * Dependencies are built once here rather than in register, so they survive repeated register
     * and unregister calls.
     */
    public GroupEventCreatePresenterImpl(){
        mContext = BaseApplication.getInstance();
        mMemberUserCase = new GroupMemberUserCase();
        mGroupUserCase = new GroupUserCase();
        mGroupEventDao = IMDatabase.getInstance(mContext).groupEventDao();
    }


    /**
     * choise1 is stored as isHandle and choise2 as isTop; files and pics must be non-null because
     * their sizes are read before anything else.
     */
    @SuppressLint("CheckResult")
    @Override
    public void update(String groupId, String text, int choise1, int choise2, List<EventFile> files, List<EventPic> pics) {
        // TextUtils.isEmpty accepts null, so a null text skips trimming and reaches the empty
        // check; "  hi " becomes "hi", while "   " becomes "" and counts as empty.
        if(!TextUtils.isEmpty(text)){
            text = text.trim();
        }

        // A draft with no text, no files and no pictures is rejected before any network call; text
        // alone, or one attachment alone, is enough to continue.
        if(TextUtils.isEmpty(text)&&files.size()==0&&pics.size()==0){
            mView.showError(mContext.getString(R.string.group_event_empty));
            return;
        }
        // An attachment still uploading or one that failed (state 2) blocks the whole submit; null
        // entries are skipped by this check.
        for (EventFile file : files) {
            if(file!=null&&file.getState()!=1){
                mView.showError(mContext.getString(R.string.group_event_files_miss));
                return;
            }
        }
        for (EventPic pic : pics) {
            if(pic!=null&&pic.getState()!= 1){
                mView.showError(mContext.getString(R.string.group_event_files_miss));
                return;
            }
        }
        mView.showLoadingDialog();
        GroupEvent groupEvent = new GroupEvent();
        // Attachments are stored as JSON strings, so each one must already carry its download URL,
        // and each picture its image entries, from the upload step.
        groupEvent.setImageInfo(JsonUtils.toJson(pics));
        groupEvent.setFileInfo(JsonUtils.toJson(files));
        groupEvent.setText(text);
        groupEvent.setIsTop(choise2);
        groupEvent.setIsHandle(choise1);
        // The result mapping runs on an io scheduler because it reads the group and writes to the
        // database; the Single is then composed with singleSchedulers before it reaches the view.
        Disposable disposable = IMGroupProxy.getIntance()
                .setGroupEventExplain(groupId,groupEvent)
                .observeOn(Schedulers.io("GECPI-update1"))
                .map(result -> {
                    // On success the server's data becomes the event id, and the event is saved
                    // locally under that id and the group id. The group is looked up first so that
                    // the view can show its name. On failure the pair carries a null group.
                    if(result.isSuccess()){
                        Group group = mGroupUserCase.getGroupById(groupId);
                        groupEvent.setGroupId(groupId);
                        groupEvent.setEventId(result.getData());
                        mGroupEventDao.insert(groupEvent);
                        return new Pair<ImResult,Group>(result,group);
                    }else {
                        return new Pair<ImResult,Group>(result,null);
                    }
                }).compose(TbRxUtils.singleSchedulers("GECPI-update2"))
                .subscribe(result->{
                    // The loading dialog is hidden on every outcome, and before any branching, so
                    // it can never stay on screen.
                    mView.hideLoadingDialog();
                    ImResult imResult = result.first;
                    if(imResult.isSuccess()){
                        Group group = result.second;
                        // An empty name is passed when the group is not in local storage.
                        String groupName = "";
                        if(group!=null){
                            groupName = group.diaplayName();
                        }
                        mView.eventModifySuccess(groupId,groupName);
                    }else {
                        XLog.e(TAG,"[update] code:"+imResult.getCode()+"desc:"+imResult.getDesc());
                        mView.showError(imResult.getDesc());
                    }
                },error->{
                    // An exception from the call or the database only hides the dialog and logs;
                    // the user gets no message.
                    mView.hideLoadingDialog();
                    XLog.e(TAG,error);
                });
        mCompositeDisposable.add(disposable);

    }

    /**
     * Delegates the refresh of group info to GroupUserCase.
     */
    private void syncGroup(String groupId){
        mGroupUserCase.syncGroupInfo(groupId);
    }

    /**
     * Fetches the members through the SDK callback and stores them via insertMembers; errors are
     * only logged.
     */
    private void syncGroupMembers(String groupId){

        IMGroupProxy.getIntance().getGroupMembers(groupId, new IMGroupProxy.GroupCallBack<List<GroupMember>>() {
            @Override
            public void onError(int code, String message) {
                XLog.e(TAG,"code:"+code+"message:"+message);
            }

            @Override
            public void onSuccess(List<GroupMember> data) {
                insertMembers(data);
            }
        });
    }

    private void insertMembers(List<GroupMember> data){
        // Subscribed with no callbacks, so insert results are not reported; the disposable is kept
        // so that unregister can cancel it.
        Disposable disposable = mMemberUserCase.insertGroupMembersFromSdkRx(data).subscribe();
        mCompositeDisposable.add(disposable);
    }

    /**
     * The EventFile is changed in place: on success it gets state 1 and the download URL, which
     * update requires; on failure it gets state 2 and an error is shown. In both cases the view is
     * refreshed with the same instance.
     */
    @Override
    public void uploadFile(EventFile file) {
        UploadManager.upLoadFile((Context) mView, file.getPath(), false, new UploadManager.OnUploadListener() {
            @Override
            public void onComplete(UploadResult uploadResult) {
                if(uploadResult.isSucc()){
                    file.setState(1);
                    file.setDownUrl(uploadResult.getUrl());
                }else {
                    file.setState(2);
                    if(mView!=null){
                        mView.showError(mContext.getString(R.string.group_event_file_upload_failed));
                    }
                }
                if(mView!=null){
                    mView.updateFileView(file);
                }
            }
        });
    }

    @Override
    public void uploadPic(EventPic pic) {
        UploadManager.upLoadFile((Context) mView, pic.getPath(), false, new UploadManager.OnUploadListener() {
            @Override
            public void onComplete(UploadResult uploadResult) {
                if(uploadResult.isSucc()){
                    String url = uploadResult.getUrl();
                    Image originImg = new Image();//原图
                    // Width and height can come back null; then the image sizes stay unset and
                    // minEdge below stays 0.
                    Pair<Long, Long> sizePair = FileUtil.getImageSizePair(pic.getPath());
                    long fSize = FileUtil.decodeFileLength(pic.getPath());
                    originImg.setSize(fSize);
                    if(sizePair!=null){
                        originImg.setWidth(sizePair.first);
                        originImg.setHeight(sizePair.second);
                    }
                    originImg.setType(SIMImageType.Original.value());
                    originImg.setUrl(url);
                    pic.addImage(originImg);
                    //宽，高过大的图片
                    if(sizePair!=null
                            &&(originImg.getWidth()> 30000L
                            ||originImg.getHeight()>30000L
                            ||originImg.getHeight()*originImg.getWidth()> 2.5E08)){
                        // An oversized image gets large and thumb entries that are copies of the
                        // original, with the same URL, size and dimensions, instead of scaled
                        // versions.
                        Image imgThum=  originImg.copy();
                        Image imgBig= originImg.copy();
                        imgBig.setType(SIMImageType.Large.ordinal());
                        imgThum.setType(SIMImageType.Thumb.ordinal());
                        pic.addImage(imgBig);
                        pic.addImage(imgThum);
                    }else {
                        Image picBigImage = new Image();
                        // minEdge stays 0 when the dimensions are unknown, and is still passed to
                        // the scaling helpers for the URL and length.
                        long minEdge = 0L;
                        if (sizePair != null) {
                            minEdge = FileUtil.getImageMinEdge(sizePair.first, sizePair.second);
                            // The large entry is scaled for a 720 target and the thumb, below, for
                            // 198; sizes are narrowed from long to int.
                            Pair<Long, Long> bigSizePair = FileUtil.getScaleImageSize(sizePair.first, sizePair.second, 720L);
                            picBigImage.setHeight(bigSizePair.second.intValue());
                            picBigImage.setWidth(bigSizePair.first.intValue());
                        }
                        picBigImage.setSize((int) FileUtil.getScaleImageLength(fSize, minEdge, 720L));
                        picBigImage.setUrl(FileUtil.getScaleImageUrl(url, minEdge, 720L));
                        picBigImage.setType(SIMImageType.Large.ordinal());
                        pic.addImage(picBigImage);
                        Image picSmallImage = new Image();
                        if (sizePair != null) {
                            Pair<Long, Long> bigSizePair = FileUtil.getScaleImageSize(sizePair.first, sizePair.second, 198L);
                            picSmallImage.setHeight(bigSizePair.second.intValue());
                            picSmallImage.setWidth(bigSizePair.first.intValue());
                        }
                        picSmallImage.setSize((int) FileUtil.getScaleImageLength(fSize, minEdge, 198L));
                        picSmallImage.setUrl(FileUtil.getScaleImageUrl(url, minEdge, 198L));
                        picSmallImage.setType(SIMImageType.Thumb.ordinal());
                        pic.addImage(picSmallImage);
                    }
                    // State 1 is set only after every image entry has been added, so update never
                    // serialises a picture with a partial image list.
                    pic.setState(1);
                }else {
                    pic.setState(2);
                }
                if(mView!=null){
                    mView.updatePicView(pic);
                }
            }
        });
    }

    /**
     * Reads the stored event for the group inside Single.create, and runs it under
     * singleSchedulers before handing the result to the view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getEvent(String groupId) {
        Single.create((SingleOnSubscribe<GroupEvent>) emitter ->
                emitter.onSuccess(mGroupEventDao.getEvent(groupId)))
                .compose(TbRxUtils.singleSchedulers("GECPI-event"))
                .subscribe(result->{
                    mView.updateEvent(result);
                });

    }

    @Override
    public void register(View view) {
        // Only stores the view; collaborators were already created in the constructor.
        this.mView = view;
    }

    @Override
    public void unregister(View view) {
        // Clears pending Rx work and drops the view. Upload callbacks may still arrive afterwards,
        // and they check the view for null.
        mCompositeDisposable.clear();
        this.mView = null;
    }
}
