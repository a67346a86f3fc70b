/*
 * Resolves a chat message into a FileInfo and opens the shared file preview with
 * IMFilePreViewProvider. start checks for revocation when the session is not open, then initData
 * reloads the message from the local store off the main thread and can mark it read. router then
 * fills the fields from either cloud-file custom data or the message's own file info, hands the
 * message and FileInfo to the provider, and navigates. cloudFileSkip chooses between a folder
 * view, an image preview or this full route for a cloud file bean.
 */
package com.jallaza.im.ui.file.preview;

import android.app.Activity;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.filepreview.FileInfo;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.path.LibPreView;
import com.peldetor.provide.IFilePreViewProvider;
import com.peldetor.router.CloudRouter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMPreviewRouter {
    /**
     * Scratch fields filled by router for each routed message; mFilePath starts empty.
     */
    String mName, mFilePath = "", mFileUrl, mFileId;
    long mFileLength;
    int icon = 0;
    LocalMessageUserCase mLocalMessageUserCase;
    /**
     * Defaults to true; start overwrites it with canRecodeRead.
     */
    boolean recodeReadState = true;

    public void start(Activity activity, Message message, boolean canRecodeRead, boolean isSessionOpen) {
        if (!isSessionOpen) {
            // The revoke check runs only when the session is not open. A true result ends the call
            // without opening anything.
            if (LocalMessageUserCase.isMessageRevoke(activity, message.getSessionId(), message.getMessageId(), 5))
                return;
        }
        this.recodeReadState = canRecodeRead;
        // Must exist before initData, because its background lookup and the read-state update use
        // it.
        mLocalMessageUserCase = new LocalMessageUserCase();
        initData(message);

    }

    public void router(Message message) {
        // For type 10024 the local path joins the file id and name under the cloud directory, so
        // files with the same name do not collide. For example, id "f1" with name "a.pdf" gives
        // "f1_a.pdf" in that directory.
        if (message.getMsgType() == 10024) {
            //todo 验证协同云过来的消息类型
            CloudFileBean fileBean = BaseBean.fromMessage(message.getCustomerData(), CloudFileBean.class).getData();
            mName = fileBean.fileName;
            mFileUrl = fileBean.remoteUrl;
            mFileId = fileBean.fileId;
            mFileLength = fileBean.fileLength;
            mFilePath = FileAccessor.getCloudFilePathName().getAbsolutePath() + File.separator + localFileName(mFileId + "_" + mName);
            icon = ChatFileUtil.getFileIconBySuffix(fileBean.fileType, fileBean.format);
        } else {
            mName = message.getFileInfo().getFileName();
            mFilePath = message.getLocalPath();
            mFileUrl = message.getUrl();
            mFileId = message.getMessageId();
            mFileLength = message.getFileInfo().getFileSize();
            icon = ChatFileUtil.getFileIcon(mName);
        }
        IFilePreViewProvider iFilePreViewProvider = (IFilePreViewProvider) LibGeelyIm.INSTANCE.obtainIMFilePreViewProvider().navigation();
        // The cast requires the route to resolve to IMFilePreViewProvider, because setMessage and
        // setFileInfo are package-private and not part of the interface.
        IMFilePreViewProvider iProvider = (IMFilePreViewProvider) iFilePreViewProvider;
        iProvider.setMessage(message);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileId(mFileId);
        fileInfo.setFileLength(mFileLength);
        fileInfo.setFileUrl(mFileUrl);
        fileInfo.setName(mName);
        fileInfo.setFilePath(mFilePath);
        // Only type 5 gets the conversion flag, which enables the cloud entries in the provider's
        // menu.
        if (message.getMsgType() == 5) {
            fileInfo.setConvertToCloudOnlineFile(true);
        }
        iProvider.setFileInfo(fileInfo);
        // The preview screen receives the provider path as a string and the file data as a
        // Parcelable.
        LibPreView.INSTANCE.gotoFilePreViewActivity()
                .withParcelable("fileInfo", fileInfo)
                .withInt("icon", icon)
                .withString("preview_provider", "/im/IMFilePreViewProvider").navigation();

    }


    public void initData(Message message) {
        if (message == null) {
            router(null);
            return;
        }

        Single.create((SingleOnSubscribe<Message>) emitter -> {
            String sessionId = message.getSessionId();
            String msgId = message.getMessageId();
            // The stored copy is preferred, but a stored copy of type 16383 is set aside in favour
            // of the message that was passed in. Read state is recorded against whichever copy was
            // found.
            Message message1 = mLocalMessageUserCase.getMessageByMsgid(sessionId, msgId);
            if (message1 != null) {
                if (recodeReadState) {
                    updateMessageReadState(sessionId, msgId, message1);
                }
                if (message1.getMsgType() == 16383) {
                    emitter.onSuccess(message);
                } else {
                    emitter.onSuccess(message1);
                }
            } else {
                if (recodeReadState) {
                    updateMessageReadState(sessionId, msgId, message);
                }
                emitter.onSuccess(message);
            }
        })
                .compose(TbRxUtils.singleSchedulers("PFPI-id"))
                .subscribe(message1 -> router(message1), XLog::e);
    }

    private static String localFileName(String name) {
        String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_');
        return ".".equals(fileName) || "..".equals(fileName) ? fileName.replace('.', '_') : fileName;
    }

    private void updateMessageReadState(String sessionId, String msgId, Message message) {
        // Only messages with box type 1 are marked read. The update runs as a separate
        // fire-and-forget io task, so it does not delay the lookup result.
        if (message != null && message.getBoxType() == 1) {
            Single.create((SingleOnSubscribe<Object>) emitter -> {
                List<String> list = new ArrayList<>();
                list.add(msgId);
                mLocalMessageUserCase.updateMessageReadState(sessionId, list);
                AutoResendHandler.getInstance().readMessage(sessionId, message);
            }).subscribeOn(Schedulers.io("PFPI-prefile"))
                    .subscribe();
        }
    }


    /**
     * 智能云转跳
     */
    public static void cloudFileSkip(Activity activity, CloudFileBean bean, Message message) {
        // File type 0 opens the folder view, and suffix types 3 and 8 open the image preview by
        // remote URL. Everything else goes through the full route, with read-state recording and
        // the revocation check.
        if (bean.fileType == 0) {
            CloudRouter.fileDirPreView(bean.fileId, bean.fileName);
        } else {
            int type = ChatFileTypeUtil.getFileTypeBySuffix(bean.format);
            if (type == 3) {
                ImagePreActivity.start(bean.remoteUrl);
            } else if (type == 8) {
                ImagePreActivity.start(bean.remoteUrl);
            } else {
                new IMPreviewRouter().start(activity, message, true, false);
            }
        }
    }
}
