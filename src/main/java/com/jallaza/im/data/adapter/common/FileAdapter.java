/*
 * Converts file messages, local type 5. Outgoing, a message with no remote URL is sent with its
 * format inferred from the local path plus the path and etag. One with a URL also carries the file
 * name, format code, size and etag. Incoming, the download URL and file metadata are stored, and a
 * local target path is derived from the packet time and file name.
 */
package com.jallaza.im.data.adapter.common;

import android.text.TextUtils;

import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.FileUtils;

import java.io.File;

@CommonAdapter(local = 5, remote = SIMMsgType.FILE)
public class FileAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message e) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.FILE);
        SIMFileElem elem = new SIMFileElem();
        // A null or empty URL takes the first branch; there the format comes from the local path,
        // not from the stored FileInfo.
        if (TextUtils.isEmpty(e.getUrl())) {
            elem.setFormat(SIMFileFormat.getType(ChatFileTypeUtil.getFileType(e.getLocalPath())));
            elem.setPath(e.getLocalPath());
            // getFileInfo() must be non-null in both branches, because etag is read from it in
            // each.
            elem.setEtag(e.getFileInfo().getEtag());
        } else {
            elem.setDownUrl(e.getUrl());
            elem.setPath(e.getLocalPath());
            elem.setFilename(e.getFileInfo().getFileName());
            elem.setFormat(SIMFileFormat.getType(e.getFileInfo().getFileFormat()));
            // The cast keeps only the low 32 bits, so a size above 2147483647 becomes a different,
            // possibly negative, value.
            elem.setSize((int) e.getFileInfo().getFileSize());
            elem.setEtag(e.getFileInfo().getEtag());
        }
        message.setElem(elem);
        return message;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        Message messageDB = new Message();
        messageDB.setMsgType(5);
        SIMFileElem elem = (SIMFileElem) e.getElem();
        messageDB.setUrl(elem.getDownUrl());
        int unknownValue = SIMFileFormat.UNKNOWN.value();
        // A missing format falls back to the numeric code of SIMFileFormat.UNKNOWN.
        int fileFormat = elem.getFormat() != null ? elem.getFormat().value() : unknownValue;
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileFormat(fileFormat);
        fileInfo.setFileName(elem.getFilename());
        fileInfo.setFileSize(elem.getSize());
        messageDB.setFileInfo(fileInfo);

        // When no storage directory is returned, the local path is left unset.
        File file = FileAccessor.getFilePathName();
        if (file != null) {
            // The path is the directory, a separator, the MD5 of packet time concatenated with the
            // file name, then the suffix FileUtils takes from the name. For example, packet time
            // 12345 and "a.pdf" hash the text "12345a.pdf", so the same message received again
            // maps to the same file.
            String filePath =
                    file.getAbsolutePath()
                            + File.separator
                            + MD5.md5(e.getPacketTime() + elem.getFilename())
                            + FileUtils.getInstance().getFileSuffix(elem.getFilename());
            messageDB.setLocalPath(filePath);
        }
        return messageDB;
    }
}
