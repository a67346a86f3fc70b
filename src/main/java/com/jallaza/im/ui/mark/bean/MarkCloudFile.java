package com.jallaza.im.ui.mark.bean;

/**
 * 云盘文件
 */
public class MarkCloudFile extends MarkBase {

    //文件id
    public String fileId;
    //文件名称
    public String fileName;
    //文件类型
    public int type;
    //文件大小
    public long fileLength;
    //拥有者ID
    public String ownerId;
    //拥有者类型
    public int ownerType;
    //文件url
    public String remoteUrl;

    /**
     * CloudFileViewBinder uses fileType and format together to pick the row icon.
     */
    public String format;
    public int fileType;

}
