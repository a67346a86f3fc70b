/*
 * Binds a file message into an item view and sets a click listener that opens one of three
 * targets. The target depends on the message type: a cloud file described by custom data, a
 * cloud-disk entry, or a plain file preview. Each click builds an AspectJ JoinPoint from a static
 * part prepared in the class initializer. It also builds a closure whose state array carries the
 * call arguments, and gives both to AspectHookManager.onLambdaClickLitener. The closure's run
 * method calls the matching static open method, which navigates and then reports the click to
 * Sensors analytics.
 */
package com.jallaza.im.ui.seriesmsg;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.file.preview.IMPreviewRouter;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.FileUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.router.CloudRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description: 文件消息ViewHolder
 */
public class FileViewHolder extends SeriesMessageViewHolder {
    // AspectJ join points of the click lambdas
    private static JoinPoint.StaticPart defaultClickJoinPoint = null;
    /**
     * Each static part describes one click lambda's signature, and each is filled once by
     * initJoinPoints before any instance exists.
     */
    private static JoinPoint.StaticPart cloudDiskClickJoinPoint = null;
    private static JoinPoint.StaticPart cloudFileClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * The parameter type lists and names given here match the arguments that each listener later
     * passes to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FileViewHolder.java", FileViewHolder.class);
        defaultClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$2", "com.jallaza.im.ui.seriesmsg.FileViewHolder",
                        "com.jallaza.im.data.persistence.Message:android.view.View", "data:v", "", "void"), 0);
        // Only the cloud-disk lambda is described without the holder, which matches its listener
        // passing null as this and target.
        cloudDiskClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showContent$1", "com.jallaza.im.ui.seriesmsg.FileViewHolder",
                        "com.jallaza.im.data.persistence.Message:android.view.View", "data:v", "", "void"), 0);
        cloudFileClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0", "com.jallaza.im.ui.seriesmsg.FileViewHolder",
                        "com.jallaza.base.route.forward.CloudFileBean:com.jallaza.im.data.persistence.Message:android.view.View",
                        "bean:data:v", "", "void"), 0);
    }

    public FileViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void doBindView(Message message, UserInfo sender) {
        super.doBindView(message, sender);
        showContent(message);
    }

    private void showContent(Message message) {
        ImageView fileIcon = itemView.findViewById(R.id.file_icon);
        TextView fileName = itemView.findViewById(R.id.file_name);
        TextView fileSize = itemView.findViewById(R.id.file_size);
        TextView tvOnLine = itemView.findViewById(R.id.tv_online);
        // View holders are reused, so the online badge is reset to hidden on every bind; only the
        // online-file branch below turns it back on.
        tvOnLine.setVisibility(View.GONE);
        if (message.getMsgType() == 10024) {   // WE云盘文件
            // For this type, the name, size and icon come from the JSON-backed custom data rather
            // than from getFileInfo.
            BaseBean<CloudFileBean> baseBean = BaseBean.fromMessage(message.getCustomerData(), CloudFileBean.class);
            CloudFileBean cloudFileBean = baseBean.getData();
            fileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(cloudFileBean.fileType, cloudFileBean.format));
            fileName.setText(cloudFileBean.fileName);
            fileSize.setText(FileUtils.formatFileSize(cloudFileBean.fileLength));
            // Setting the listener on every bind replaces the previous one, so a reused holder
            // always opens the message it currently shows.
            itemView.setOnClickListener(view -> {
                try {
                    JoinPoint point = Factory.makeJP(cloudFileClickJoinPoint, this, this, new Object[]{cloudFileBean, message, view});
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The JoinPoint must be the last element, because AspectJ's
                    // linkClosureAndJoinPoint reads the join point from the final state slot; the
                    // other positions must match the casts in CloudFileClickClosure.run.
                    Object[] args = {this, cloudFileBean, message, view, point};
                    manager.onLambdaClickLitener(new FileViewHolder$CloudFileClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });

        } else if (message.getMsgType() == 10034) {  // WE云盘消息
            // Online files take their icon from the file name, while other cloud-disk entries take
            // it from the numeric format code.
            if (message.getFileInfo().getFileFormat() == SIMFileFormat.ONLINE_FILE.value()) {
                tvOnLine.setVisibility(View.VISIBLE);
                fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileName()));
            } else {
                tvOnLine.setVisibility(View.GONE);
                fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
            }
            fileName.setText(message.getFileInfo().getFileName());
            fileSize.setText(FileUtils.formatFileSize(message.getFileInfo().getFileSize()));
            itemView.setOnClickListener(v -> {
                try {
                    // The join point is created with null this and target because openCloudDisk
                    // works only from the message and view.
                    JoinPoint point = Factory.makeJP(cloudDiskClickJoinPoint, null, null, message, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {message, v, point};
                    manager.onLambdaClickLitener(new FileViewHolder$CloudDiskClickClosure(args).linkClosureAndJoinPoint(65536));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
        } else {                        // 普通文件消息
            fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
            fileName.setText(message.getFileInfo().getFileName());
            fileSize.setText(FileUtils.formatFileSize(message.getFileInfo().getFileSize()));
            itemView.setOnClickListener(view -> {
                try {
                    JoinPoint point = Factory.makeJP(defaultClickJoinPoint, this, this, message, view);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, message, view, point};
                    manager.onLambdaClickLitener(new FileViewHolder$DefaultClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
        }
    }

    /**
     * Needs the item view's context to be an Activity, otherwise the cast throws
     * ClassCastException before any navigation or tracking happens.
     */
    static final void openCloudFile(FileViewHolder holder, CloudFileBean cloudFileBean, Message message,
                                    View view, JoinPoint point) {
        IMPreviewRouter.cloudFileSkip((Activity) holder.itemView.getContext(), cloudFileBean, message);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Folders are opened by id and name; any other format goes to preview with name, id, size and
     * format, and the click is tracked in both cases.
     */
    static final void openCloudDisk(Message message, View view, JoinPoint point) {
        if (message.getFileInfo().getFileFormat() == SIMFileFormat.FOLDER.value()) {
            // 文件夹
            CloudRouter.goToCloudDiskFolder(message.getFileInfo().getFileId(), message.getFileInfo().getFileName());
        } else {
            // 文件预览
            CloudRouter.goToCloudDiskFilePreview(message.getFileInfo().getFileName(),
                    message.getFileInfo().getFileId(),
                    message.getFileInfo().getFileSize(),
                    message.getFileInfo().getFileFormat());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds a fresh router for each click and starts it from the holder's Activity, with the same
     * Activity-context requirement as openCloudFile.
     */
    static final void openDefaultPreview(FileViewHolder holder, Message message, View view, JoinPoint point) {
        IMPreviewRouter router = new IMPreviewRouter();
        router.start((Activity) holder.itemView.getContext(), message, false, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause, and the RuntimeException return type lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
