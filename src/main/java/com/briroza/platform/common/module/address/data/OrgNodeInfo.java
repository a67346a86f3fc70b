package com.briroza.platform.common.module.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the address book tree. itemType: 1 the company root, 2 an organization (or a customer
 * company when companyNode is set), 3 a staff member.
 */
public class OrgNodeInfo implements MultiItemEntity, Parcelable {

    private int itemType;
    private boolean companyNode;
    private String id;
    private String name;
    private String userId;
    private String userName;
    private String petName;
    private String avatar;
    private String rootId;
    private String email;
    private String empNo;
    private String orgName;
    private String corpName;
    private int childNum;
    private int canCommunication;
    private List<Path> parentPath;

    public OrgNodeInfo() {
    }

    protected OrgNodeInfo(Parcel in) {
        itemType = in.readInt();
        companyNode = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        userId = in.readString();
        userName = in.readString();
        petName = in.readString();
        avatar = in.readString();
        rootId = in.readString();
        email = in.readString();
        empNo = in.readString();
        orgName = in.readString();
        corpName = in.readString();
        childNum = in.readInt();
        canCommunication = in.readInt();
        parentPath = in.createTypedArrayList(Path.CREATOR);
    }

    public static final Creator<OrgNodeInfo> CREATOR = new Creator<OrgNodeInfo>() {
        @Override
        public OrgNodeInfo createFromParcel(Parcel in) {
            return new OrgNodeInfo(in);
        }

        @Override
        public OrgNodeInfo[] newArray(int size) {
            return new OrgNodeInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeByte((byte) (companyNode ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(petName);
        dest.writeString(avatar);
        dest.writeString(rootId);
        dest.writeString(email);
        dest.writeString(empNo);
        dest.writeString(orgName);
        dest.writeString(corpName);
        dest.writeInt(childNum);
        dest.writeInt(canCommunication);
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

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public int getCanCommunication() {
        return canCommunication;
    }

    public void setCanCommunication(int canCommunication) {
        this.canCommunication = canCommunication;
    }

    public List<Path> getParentPath() {
        return parentPath;
    }

    public void setParentPath(List<Path> parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * One step of the navigation path from the root to a node.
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
