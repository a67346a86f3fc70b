package com.peldetor.contacts.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of join requests sent to the corp owner.
 */
public class InsiderApplyBean {

    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * status: 1 waiting, 2 rejected, 3 passed.
     */
    public static class ListBean implements Parcelable {

        private long inviteId;
        private String inviteMemberId;
        private String userName;
        private String mobile;
        private String corpName;
        private String orgName;
        private String remark;
        private int status;

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            inviteId = in.readLong();
            inviteMemberId = in.readString();
            userName = in.readString();
            mobile = in.readString();
            corpName = in.readString();
            orgName = in.readString();
            remark = in.readString();
            status = in.readInt();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(inviteId);
            dest.writeString(inviteMemberId);
            dest.writeString(userName);
            dest.writeString(mobile);
            dest.writeString(corpName);
            dest.writeString(orgName);
            dest.writeString(remark);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getInviteId() {
            return inviteId;
        }

        public void setInviteId(long inviteId) {
            this.inviteId = inviteId;
        }

        public String getInviteMemberId() {
            return inviteMemberId;
        }

        public void setInviteMemberId(String inviteMemberId) {
            this.inviteMemberId = inviteMemberId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
