/*
 * Builds file messages and their forwarded copies. injectToMessage fills a message from a local
 * path with a FileInfo holding size, name, format and an MD5 etag, and redirectMessage carries the
 * path, URL and FileInfo over to the new message.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.jallaza.oss.util.MD5Util;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.framework.utils.FileUtils;

/**
 * function :创建文件类消息
 */
@ConvertType(local = 5, remote = SIMMsgType.FILE)
public class FileCreator implements ICreator {

    /**
     * 初始化本地文件类型消息实体
     */
    public void injectToMessage(Message msg, String localPath) {
        msg.setLocalPath(localPath);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileSize(FileUtils.getFileSize(localPath));
        fileInfo.setFileName(FileUtils.getFileName1(localPath));
        fileInfo.setFileFormat(FileCreator.getFileFormat(localPath).value());
        // A failed MD5 read is only printed, so the message still gets its FileInfo, just without
        // an etag.
        try {
            fileInfo.setEtag(MD5Util.getMd5OfFile(localPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setFileInfo(fileInfo);
    }

    @Override
    public void injectToBaseForwardMessage(Message forwardMsg, ForwardData forwardData) {

    }

    /**
     * 向外部提供数据
     *
     * @param formMsg 消息体
     * @param destMsg 消息体
     */
    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        destMsg.setLocalPath(formMsg.getLocalPath());
        destMsg.setUrl(formMsg.getUrl());
        destMsg.setFileInfo(formMsg.getFileInfo());
    }

    /**
     * function :获取文件的类型
     */
    public static SIMFileFormat getFileFormat(String filePath) {
        // Two steps: the util classifies the path, then SIMFileFormat.getType turns that type into
        // the format whose value() injectToMessage stores.
        return SIMFileFormat.getType(ChatFileTypeUtil.getFileType(filePath));
    }

}
