package com.jallaza.im.data.persistence;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.briroza.platform.framework.utils.JsonUtils;
import com.jallaza.im.BR;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;

import java.util.ArrayList;
import java.util.List;

/**
 * Group event explain (row of group_event). imageInfo and fileInfo hold JSON arrays of EventPic and
 * EventFile; the flags and mute fields below them are kept in memory only.
 */
public class GroupEvent {
    private Long id;
    private String groupId;
    private String eventId;
    private String createBy;
    private String createName;
    private long createTime;
    private String text;
    private String imageInfo;
    private String fileInfo;
    private int isAt;

    private int isTop;      //1:已置顶 0:未置顶
    private int isHandle;   //1:需要确认
    private int isConfirm;  //1:已确认 0:未确认
    private int forbidAllToggle; //1:已开启全员禁言
    private int forbidType;
    private long forbidTime;   //禁言时长/分钟
    private long forbidStartTime;
    private long systemTime;
    private String opUserAccount;
    private List<GroupEventMember> groupEventMembers;

    public static List<EventPic> pics(String imageInfo) {
        List<EventPic> pics = JsonUtils.listFromJson(imageInfo, EventPic.class);
        return pics == null ? new ArrayList<>() : pics;
    }

    public static List<EventFile> files(String fileInfo) {
        List<EventFile> files = JsonUtils.listFromJson(fileInfo, EventFile.class);
        return files == null ? new ArrayList<>() : files;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }

    public boolean getIsTop() {
        return isTop == 1;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean getIsHandle() {
        return isHandle == 1;
    }

    public void setIsHandle(int isHandle) {
        this.isHandle = isHandle;
    }

    public boolean getIsConfirm() {
        return isConfirm == 1;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getForbidAllToggle() {
        return forbidAllToggle;
    }

    public void setForbidAllToggle(int forbidAllToggle) {
        this.forbidAllToggle = forbidAllToggle;
    }

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    public void setForbidTime(long forbidTime) {
        this.forbidTime = forbidTime;
    }

    public long getForbidStartTime() {
        return forbidStartTime;
    }

    public void setForbidStartTime(long forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getOpUserAccount() {
        return opUserAccount;
    }

    public void setOpUserAccount(String opUserAccount) {
        this.opUserAccount = opUserAccount;
    }

    public List<GroupEventMember> getGroupEventMembers() {
        return groupEventMembers;
    }

    public void setGroupEventMembers(List<GroupEventMember> groupEventMembers) {
        this.groupEventMembers = groupEventMembers;
    }

    /**
     * A member the event asks to confirm; the read list binds to it.
     */
    public static class GroupEventMember extends BaseObservable {
        private String eventId;
        private String userId;
        private String createTime;
        private String createBy;
        private String updateTime;
        private String updateBy;
        private int isConfirm;
        private String userName;
        private String userAvatar;

        @Bindable
        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
            notifyPropertyChanged(BR.eventId);
        }

        @Bindable
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
            notifyPropertyChanged(BR.userId);
        }

        @Bindable
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
            notifyPropertyChanged(BR.createTime);
        }

        @Bindable
        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
            notifyPropertyChanged(BR.createBy);
        }

        @Bindable
        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            notifyPropertyChanged(BR.updateTime);
        }

        @Bindable
        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
            notifyPropertyChanged(BR.updateBy);
        }

        @Bindable
        public int getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(int isConfirm) {
            this.isConfirm = isConfirm;
            notifyPropertyChanged(BR.isConfirm);
        }

        @Bindable
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
            notifyPropertyChanged(BR.userName);
        }

        @Bindable
        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
            notifyPropertyChanged(BR.userAvatar);
        }
    }
}
