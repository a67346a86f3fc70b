package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建网盘文件类消息
 */
@ConvertType(local = 10034, remote = SIMMsgType.NET_DISK)
public class NetDiskCreator implements ICreator {

    /**
     * 初始化网盘文件类型消息实体
     */
    public void injectToMessage(Message msg, CloudFileBean entity) {

        // Size, name, format and id come straight from the cloud file bean; no local path is set.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileSize(entity.fileLength);
        fileInfo.setFileName(entity.fileName);
        // The format is taken from the bean, not from getFileFormat.
        fileInfo.setFileFormat(entity.fileFormat);
        fileInfo.setFileId(entity.fileId);
        msg.setFileInfo(fileInfo);
    }

    @Override
    public void injectToBaseForwardMessage(Message forwardMsg, ForwardData forwardData) {
        // Forward data (the cloud disk's list of one file) is stored raw as customer data, not
        // wrapped in a BaseBean, and its file goes into the file info that is sent; empty data
        // leaves it unchanged.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            forwardMsg.setCustomerData(forwardData.getData());
            injectToMessage(forwardMsg, JsonUtils.listFromJson(forwardData.getData(), CloudFileBean.class).get(0));
        }
    }

    /**
     * 向外部提供数据
     *
     * @param formMsg 消息体
     * @param destMsg 消息体
     */
    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        // Only file info is copied to the forwarded message.
        destMsg.setFileInfo(formMsg.getFileInfo());
    }


    /**
     * function :获取文件的类型
     */
    public static SIMFileFormat getFileFormat(String filePath) {
        return SIMFileFormat.getType(ChatFileTypeUtil.getFileType(filePath));
    }

}
