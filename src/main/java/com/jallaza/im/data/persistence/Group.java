/*
 * Holds one group's identity, names, type, permission, membership, toggles and member list as a
 * mutable bean that can be passed through a Parcel. The no-argument constructor seeds counters and
 * toggles with defaults. The Parcel constructor and writeToParcel must handle the same fields in
 * the same order, each with matching read and write calls. Equality and hashing look only at
 * groupId, so groups sharing a groupId collapse into one entry in sets and maps whatever their
 * other fields hold.
 */
package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class Group implements Parcelable {
    /**
     * Boxed and parceled with writeValue/readValue, so a null id survives the round trip.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String groupDeclared;
    private Integer groupType;  //0: 公共群，  1:项目群
    private Integer groupPermission;   //1:仅成员可见；  2:仅本组织可见
    private Integer memberCount;  //群员数
    private Integer joined; //-1: 已删除， 0:非群员，1:群员
    private String tempName;
    private Integer isNotice;  //是否为公告群   0:不是， 1：是
    private String groupCreateDate;   //群创建的日期,数据字典.  日期类型.
    private String groupDomain;      //群所在组织. 数据字典.
    private String avatar; //群头像
    private int atAllToggle; //@所有人开关  0:关闭 1: 打开
    private int invitedToggle;//成员拉人入群开关  0:关闭 1:打开
    private int review; //入群验证开关  0:关闭 1: 打开
    private int num;

    private int forbidAllToggle; //全员禁言开关

    private String highName;

    public String getHighName() {
        return highName;
    }

    public void setHighName(String highName) {
        this.highName = highName;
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

    /**
     * Returns groupName alone; tempName and highName are not consulted.
     */
    public String diaplayName() {
        return groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    private String groupOwner;   //群主.


    public String getGroupDeclared() {
        return groupDeclared;
    }

    public void setGroupDeclared(String groupDeclared) {
        this.groupDeclared = groupDeclared;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getGroupPermission() {
        return groupPermission;
    }

    public void setGroupPermission(Integer groupPermission) {
        this.groupPermission = groupPermission;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getJoined() {
        return joined;
    }

    public void setJoined(Integer joined) {
        this.joined = joined;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    public String getGroupCreateDate() {
        return groupCreateDate;
    }

    public void setGroupCreateDate(String groupCreateDate) {
        this.groupCreateDate = groupCreateDate;
    }

    public String getGroupDomain() {
        return groupDomain;
    }

    public void setGroupDomain(String groupDomain) {
        this.groupDomain = groupDomain;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Group() {
        // isNotice starts at 1 and every other numeric field at 0; id, all strings and
        // groupMembers stay null.
        groupType = 0;
        groupPermission = 0;
        memberCount = 0;
        joined = 0;
        isNotice = 1;
        atAllToggle = 0;
        invitedToggle = 0;
        review = 0;
        num = 0;
        forbidAllToggle = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go in at the
     * same position in both, or every later field is read shifted.
     */
    protected Group(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        groupId = in.readString();
        groupName = in.readString();
        highName = in.readString();
        tempName = in.readString();
        avatar = in.readString();
        groupOwner = in.readString();
        groupDeclared = in.readString();
        // The boxed Integers use readValue so that a null written by writeValue comes back as
        // null.
        groupType = (Integer) in.readValue(Integer.class.getClassLoader());
        groupPermission = (Integer) in.readValue(Integer.class.getClassLoader());
        memberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        joined = (Integer) in.readValue(Integer.class.getClassLoader());
        isNotice = (Integer) in.readValue(Integer.class.getClassLoader());
        groupCreateDate = in.readString();
        groupDomain = in.readString();
        atAllToggle = in.readInt();
        invitedToggle = in.readInt();
        review = in.readInt();
        num = in.readInt();
        forbidAllToggle = in.readInt();
        // Rebuilds members through GroupMember.CREATOR; a list written as null reads back as null.
        groupMembers = in.createTypedArrayList(GroupMember.CREATOR);

    }

    @Override
    public boolean equals(Object obj) {
        // Two groups are equal when TextUtils.equals matches their groupIds, which also counts two
        // null ids as equal.
        Group group = (Group) obj;
        if (group != null){
            return TextUtils.equals(groupId,group.getGroupId());
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing groupId alone, and gives 0 for a null id.
        return groupId == null ? 0 : groupId.hashCode();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(highName);
        dest.writeString(tempName);
        dest.writeString(avatar);
        dest.writeString(groupOwner);
        dest.writeString(groupDeclared);
        dest.writeValue(groupType);
        dest.writeValue(groupPermission);
        dest.writeValue(memberCount);
        dest.writeValue(joined);
        dest.writeValue(isNotice);
        dest.writeString(groupCreateDate);
        dest.writeString(groupDomain);

        // The int toggles are written with writeInt and can never be null.
        dest.writeInt(atAllToggle);
        dest.writeInt(invitedToggle);
        dest.writeInt(review);
        dest.writeInt(num);
        dest.writeInt(forbidAllToggle);
        // Written last; writeTypedList accepts a null list, matching createTypedArrayList on the
        // read side.
        dest.writeTypedList(groupMembers);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild Group instances and arrays from a
     * Parcel.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * Boxes the int field, so the returned value is never null.
     */
    public Integer getAtAllToggle() {
        return atAllToggle;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException; the other Integer toggle
     * setters behave the same way.
     */
    public void setAtAllToggle(Integer atAllToggle) {
        this.atAllToggle = atAllToggle;
    }

    public Integer getInvitedToggle() {
        return invitedToggle;
    }

    public void setInvitedToggle(Integer invitedToggle) {
        this.invitedToggle = invitedToggle;
    }

    public Integer getReview() {
        return review;
    }

    public void setReview(Integer review) {
        this.review = review;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Package-private; parceled as a typed list after all scalar fields.
     */
    List<GroupMember> groupMembers;

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }
    public int getForbidAllToggle() {
        return forbidAllToggle;
    }

    public void setForbidAllToggle(int forbidAllToggle) {
        this.forbidAllToggle = forbidAllToggle;
    }

    /**
     * Neither written to nor read from the Parcel, so a Group rebuilt from a Parcel has systemTime
     * 0.
     */
    long systemTime;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
