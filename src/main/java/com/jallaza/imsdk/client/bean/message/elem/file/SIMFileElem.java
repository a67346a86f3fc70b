package com.jallaza.imsdk.client.bean.message.elem.file;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 文件消息（也用于网盘文件消息）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMFileElem extends SIMElem {
    String downUrl;         // 文件下载地址
    String extra;           // 扩展信息
    String filename;        // 文件名
    SIMFileFormat format;   // 文件格式
    long size;              // 文件大小
    String path;            // 本地路径
    String etag;            // 文件md5
    String fileId;          // 网盘文件id
}
