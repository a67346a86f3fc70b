package com.peldetor.contacts.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the contacts tab and of the branch screen. itemType: 0 outsider applications,
 * 1 join review, 2 groups, 3 own company, 4 department, 5 outsiders, 6 staff, 7 phone contacts,
 * 8 upgrade/certify corp, 9 mutual trust, 10 customer group or company.
 */
public class ContactsInfoBean implements MultiItemEntity, Parcelable {

    private int itemType;
    private boolean companyNode;
    private String id;
    private String name;
    private String petName;
    private String userId;
    private String userName;
    private String avatar;
    private String rootId;
    private int childNum;
    private int unreadCount;
    private List<Path> parentPath;

    public ContactsInfoBean() {
    }

    protected ContactsInfoBean(Parcel in) {
        itemType = in.readInt();
        companyNode = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        petName = in.readString();
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        rootId = in.readString();
        childNum = in.readInt();
        unreadCount = in.readInt();
        parentPath = in.createTypedArrayList(Path.CREATOR);
    }

    public static final Creator<ContactsInfoBean> CREATOR = new Creator<ContactsInfoBean>() {
        @Override
        public ContactsInfoBean createFromParcel(Parcel in) {
            return new ContactsInfoBean(in);
        }

        @Override
        public ContactsInfoBean[] newArray(int size) {
            return new ContactsInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeByte((byte) (companyNode ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(petName);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(rootId);
        dest.writeInt(childNum);
        dest.writeInt(unreadCount);
        dest.writeTypedList(parentPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCompanyNode() {
        return companyNode;
    }

    public void setCompanyNode(boolean companyNode) {
        this.companyNode = companyNode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPetName() {
        return petName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    /**
     * -1 shows a red dot, a positive count shows the number.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<Path> getParentPath() {
        return parentPath;
    }

    public void setParentPath(List<Path> parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * One level of the breadcrumb from the root to a node.
     */
    public static class Path implements Parcelable {
        private String id;
        private String name;

        public Path() {
        }

        protected Path(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public static final Creator<Path> CREATOR = new Creator<Path>() {
            @Override
            public Path createFromParcel(Parcel in) {
                return new Path(in);
            }

            @Override
            public Path[] newArray(int size) {
                return new Path[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
