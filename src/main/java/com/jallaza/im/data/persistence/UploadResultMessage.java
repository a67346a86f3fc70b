/*
 * Pairs a Message with an UploadResult so the two can be passed around together. Both fields start
 * null and are filled through their setters.
 */
package com.jallaza.im.data.persistence;

import com.jallaza.oss.UploadResult;

public class UploadResultMessage {
    private Message message;
    private UploadResult uploadResult;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public UploadResult getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }


}
