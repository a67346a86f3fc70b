package com.jallaza.im.data.persistence.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The quote carried by a reply message. Its JSON shape is the SDK's SIMMessage.Reply: ancestor is
 * the root of the reply chain, replyId the quoted message, summary ("abstract") its text.
 * sender, msgType, body and cover are filled in locally once the quoted message is known.
 */
@Data
public class ReplyBean {
    private String ancestor;
    private String replyId;
    @SerializedName("abstract")
    private String summary;
    private String sender;
    private int msgType;
    private String body;
    private String cover;
}
