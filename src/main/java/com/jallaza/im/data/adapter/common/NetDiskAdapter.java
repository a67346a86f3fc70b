/*
 * Converts net-disk file shares. Outgoing messages carry only metadata taken from the message's
 * FileInfo (name, format, size and file id), with no content or path. Incoming, a FileInfo and a
 * download URL are built, along with a local target path derived from the packet time and the file
 * name.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.FileUtils;

import java.io.File;

@CommonAdapter(local = 10034,
               remote = SIMMsgType.NET_DISK)
public class NetDiskAdapter extends AbstractCommonAdapter {

    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        SIMMessage imMessage = new SIMMessage();
        imMessage.setMsgType(SIMMsgType.NET_DISK);
        SIMFileElem imFileElem = new SIMFileElem();
        // The message must carry a FileInfo, because each field is read from it without a null
        // check.
        imFileElem.setFilename(cMessage.getFileInfo().getFileName()) ;
        imFileElem.setFormat(SIMFileFormat.getType(cMessage.getFileInfo().getFileFormat()));
        // The size is narrowed to int for the SDK element.
        imFileElem.setSize((int) cMessage.getFileInfo().getFileSize());
        imFileElem.setFileId(cMessage.getFileInfo().getFileId());
        imMessage.setElem(imFileElem);
        return imMessage;
    }

    @Override
    public Message getMessage(SIMMessage imMessage) {
        Message cMessage = new Message();
        cMessage.setMsgType(10034);
        // The cast assumes the registered NET_DISK type always carries a file element.
        SIMFileElem imFileElem = (SIMFileElem) imMessage.getElem();
        cMessage.setUrl(imFileElem.getDownUrl());
        // A missing format is stored as the UNKNOWN value instead of null.
        int fileFormat  = SIMFileFormat.UNKNOWN.value() ;
        if(imFileElem.getFormat()!=null){
            fileFormat = imFileElem.getFormat().value() ;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileFormat(fileFormat);
        fileInfo.setFileName(imFileElem.getFilename());
        fileInfo.setFileSize(imFileElem.getSize());
        fileInfo.setFileId(imFileElem.getFileId());
        cMessage.setFileInfo(fileInfo);

        // The local name is the MD5 of the packet time concatenated with the file name, followed
        // by the suffix FileUtils takes from the name. For example, time 1700 and "a.pdf" hash
        // "1700a.pdf". The same time and name always give the same path. If no directory is
        // available, no local path is set.
        File localFile = FileAccessor.getFilePathName();
        if (localFile != null) {
            cMessage.setLocalPath(localFile.getAbsolutePath()
                    + File.separator
                    + MD5.md5(imMessage.getPacketTime()
                            + imFileElem.getFilename())
                    + FileUtils.getInstance().getFileSuffix(
                            imFileElem.getFilename()));
        }

        return cMessage;
    }

}
