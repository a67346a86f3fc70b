/*
 * File operation kinds with integer codes 0 for upload, 1 for download and 2 for forward; value()
 * returns the code.
 */
package com.briroza.platform.common.safety;

public enum FileRecordType {
    UPLOAD(0),//上传
    DOWNLOAD(1),//下载
    FORWARD(2),//转发
    ;

    int type;

    FileRecordType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }
}
