package com.briroza.platform.common.module.relationship.entity;

import java.util.List;

/**
 * One page of outsider apply records (/smb/rest/outer/getOuterApplyList).
 */
public class ApplyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One apply record between two users. reqAck is the record's state (1 means accepted).
     */
    public static class ListBean {
        private long id;
        private String fromUserId;
        private String fromUserName;
        private String fromPetName;
        private String fromUserAvatar;
        private String fromUserCorpName;
        private int fromUserCorpType;
        private String toUserId;
        private String toUserName;
        private String toPetName;
        private String toUserAvatar;
        private String toUserCorpName;
        private int toUserCorpType;
        private String reqDesc;
        private int reqAck;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getFromPetName() {
            return fromPetName;
        }

        public void setFromPetName(String fromPetName) {
            this.fromPetName = fromPetName;
        }

        public String getFromUserAvatar() {
            return fromUserAvatar;
        }

        public void setFromUserAvatar(String fromUserAvatar) {
            this.fromUserAvatar = fromUserAvatar;
        }

        public String getFromUserCorpName() {
            return fromUserCorpName;
        }

        public void setFromUserCorpName(String fromUserCorpName) {
            this.fromUserCorpName = fromUserCorpName;
        }

        public int getFromUserCorpType() {
            return fromUserCorpType;
        }

        public void setFromUserCorpType(int fromUserCorpType) {
            this.fromUserCorpType = fromUserCorpType;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getToPetName() {
            return toPetName;
        }

        public void setToPetName(String toPetName) {
            this.toPetName = toPetName;
        }

        public String getToUserAvatar() {
            return toUserAvatar;
        }

        public void setToUserAvatar(String toUserAvatar) {
            this.toUserAvatar = toUserAvatar;
        }

        public String getToUserCorpName() {
            return toUserCorpName;
        }

        public void setToUserCorpName(String toUserCorpName) {
            this.toUserCorpName = toUserCorpName;
        }

        public int getToUserCorpType() {
            return toUserCorpType;
        }

        public String getReqDesc() {
            return reqDesc;
        }

        public void setReqDesc(String reqDesc) {
            this.reqDesc = reqDesc;
        }

        public int getReqAck() {
            return reqAck;
        }

        public void setReqAck(int reqAck) {
            this.reqAck = reqAck;
        }
    }
}
