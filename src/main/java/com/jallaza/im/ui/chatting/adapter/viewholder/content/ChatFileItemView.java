package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.file.preview.IMPreviewRouter;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.utils.FileUtils;
import com.peldetor.router.CloudRouter;

/**
 * File message: a sent file (5), a cloud-disk file (10024) or a share-space file or folder
 * (10034). Own uploads show their progress.
 */
public class ChatFileItemView extends BaseChatItemView {

    ImageView mFileIcon;
    TextView mFileName;
    TextView mFileSize;
    View mContent;
    TextView mOnline;
    FrameLayout llProgress;
    ImPlayView ivProgress;

    private final int mBoxType;

    public ChatFileItemView(MessagesAdapter adapter, int type) {
        super(adapter);
        mBoxType = type;
    }

    @Override
    void initView() {
        mFileIcon = mView.findViewById(R.id.chat_file_icon);
        mFileName = mView.findViewById(R.id.chat_file_name);
        mFileSize = mView.findViewById(R.id.chat_file_size);
        mContent = mView.findViewById(R.id.chatting_content);
        mOnline = mView.findViewById(R.id.tv_online);
        llProgress = mView.findViewById(R.id.ll_progress);
        ivProgress = mView.findViewById(R.id.iv_upload_progress);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return mBoxType == 0;
    }

    @Override
    protected void updateProgress(Message message) {
        if (!message.getMessageId().equals(mMessageData.getMessageId())) return;
        if (mBoxType == 0 && mMessageData.getState() == 1) {
            if (ivProgress.getState() != ImPlayView.STATE_DOWNLOADING) {
                ivProgress.download();
            }
            llProgress.setVisibility(View.VISIBLE);
            ivProgress.setVisibility(View.VISIBLE);
            ivProgress.setProgress(message.getUploadPercent());
        }
    }

    @Override
    void showContent() {
        reInitContentWidth(mContent);
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        if (mMessageData.getMsgType() == 10024) {
            CloudFileBean data = getCloudFile();
            mOnline.setVisibility(View.GONE);
            mFileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(data.fileType, data.format));
            mFileName.setText(data.fileName);
            mFileSize.setText(FileUtils.formatFileSize(data.fileLength));
        } else {
            FileInfo fileInfo = mMessageData.getFileInfo();
            if (fileInfo.getFileFormat() == SIMFileFormat.ONLINE_FILE.value()) {
                mOnline.setVisibility(View.VISIBLE);
                mFileIcon.setImageResource(ChatFileUtil.getFileIcon(fileInfo.getFileName()));
            } else {
                mOnline.setVisibility(View.GONE);
                mFileIcon.setImageResource(ChatFileUtil.getFileIcon(fileInfo.getFileFormat()));
            }
            mFileName.setText(fileInfo.getFileName());
            mFileSize.setText(FileUtils.formatFileSize(fileInfo.getFileSize()));
        }
        if (mBoxType == 0 && mMessageData.getState() != 1) {
            llProgress.setVisibility(View.GONE);
            ivProgress.setVisibility(View.GONE);
        }
        mContent.setOnClickListener(v -> open());
    }

    private CloudFileBean getCloudFile() {
        return BaseBean.fromMessage(mMessageData.getCustomerData(), CloudFileBean.class).getData();
    }

    private void open() {
        Activity activity = (Activity) mView.getContext();
        switch (mMessageData.getMsgType()) {
            case 10024:
                IMPreviewRouter.cloudFileSkip(activity, getCloudFile(), mMessageData);
                break;
            case 10034:
                FileInfo fileInfo = mMessageData.getFileInfo();
                if (fileInfo.getFileFormat() == SIMFileFormat.FOLDER.value()) {
                    CloudRouter.goToCloudDiskFolder(fileInfo.getFileId(), fileInfo.getFileName());
                } else {
                    CloudRouter.goToCloudDiskFilePreview(fileInfo.getFileName(), fileInfo.getFileId(),
                            fileInfo.getFileSize(), fileInfo.getFileFormat());
                }
                break;
            default:
                new IMPreviewRouter().start(activity, mMessageData, true, true);
                break;
        }
    }

    @Override
    protected void preview() {
        open();
    }

    @Override
    public void saveCloud() {
        switch (mMessageData.getMsgType()) {
            case 10024:
                CloudRouter.saveShareSpaceFileToNetCloud(getCloudFile().fileId, mMessageData.getMessageId());
                break;
            case 10034:
                CloudRouter.saveShareSpaceFileToNetCloud(mMessageData.getFileInfo().getFileId(), mMessageData.getMessageId());
                break;
            default:
                CloudRouter.saveToNetCloud(mMessageData.getUrl(), mMessageData.getFileInfo().getFileName(), mMessageData.getMessageId());
                break;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_file;
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }
}
