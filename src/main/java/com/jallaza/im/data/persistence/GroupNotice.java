/*
 * Holds one group notice in plain fields and offers a Builder that collects values through chained
 * calls. build copies all fourteen values into a new GroupNotice. Fields never set on the builder
 * arrive as zero or null, apart from manipulatorName and manipulatedNames, whose builder defaults
 * are an empty string and an empty list. Because the class is Serializable, both string lists are
 * written with the object and must themselves be serializable.
 */
package com.jallaza.im.data.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息的统一格式
 */
public class GroupNotice implements Serializable {

    private int type;
    private String manipulator;
    /**
     * Stored as the caller's own list reference and returned as-is by the getter, so changes made
     * through either side show up in the notice.
     */
    private List<String> manipulateds;
    private int role; //针对修改角色操作
    private String manipulatorName;
    /**
     * Kept separately from manipulateds; nothing here holds the two lists to the same length or
     * order.
     */
    private List<String> manipulatedNames;
    private String groupName;//新建群组消息
    private int joinType;//加入方式
    private int createType;//用于新建群组的消息
    private int quitType;//用于退出群组的消息
    private int toggle;//用于消息免打扰的通知状态
    private long forbidTime;//针对整体禁言操作有时长
    private long forbidStartTime;//针对局部禁言操作有开始时间
    private String userNames;//邀请好友的用户名

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getManipulator() {
        return manipulator;
    }

    public void setManipulator(String manipulator) {
        this.manipulator = manipulator;
    }

    public List<String> getManipulateds() {
        return manipulateds;
    }

    public void setManipulateds(List<String> manipulateds) {
        this.manipulateds = manipulateds;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getManipulatorName() {
        return manipulatorName;
    }

    public void setManipulatorName(String manipulatorName) {
        this.manipulatorName = manipulatorName;
    }

    public List<String> getManipulatedNames() {
        return manipulatedNames;
    }

    public void setManipulatedNames(List<String> manipulatedNames) {
        this.manipulatedNames = manipulatedNames;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getQuitType() {
        return quitType;
    }

    public void setQuitType(int quitType) {
        this.quitType = quitType;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    public void setForbidTime(long forbidTime) {
        this.forbidTime = forbidTime;
    }

    public int getToggle() {
        return toggle;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public long getForbidStartTime() {
        return forbidStartTime;
    }

    public void setForbidStartTime(long forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }


    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    /**
     * Each setter stores its value as given and returns this, so calls chain in any order and a
     * repeated call for a field overwrites the earlier value.
     */
    public static class Builder {
        /**
         * Fields with no initializer keep Java defaults: 0 for the numbers, null for manipulator,
         * manipulateds, groupName and userNames.
         */
        private int mType;
        private String mManipulator;
        private List<String> mManipulateds;
        /**
         * role starts at 0 and manipulatorName at an empty string, so a built notice never has a
         * null manipulatorName unless null is passed in explicitly.
         */
        private int mRole = 0;
        private String mManipulatorName = "";
        /**
         * Created once per Builder, so several build calls that never set manipulatedNames all
         * share this one list and see each other's changes.
         */
        private List<String> mManipulatedNames = new ArrayList<>();
        private String mGroupName;
        private int mJoinType;
        private int createType;
        private int quitType;
        private int toggle;
        private long forbidTime;
        private long forbidStartTime;
        private String userNames;


        public Builder type(int type) {
            mType = type;
            return this;
        }

        public Builder manipulator(String manipulator) {
            this.mManipulator = manipulator;
            return this;
        }

        public Builder manipulatorName(String manipulatorName) {
            this.mManipulatorName = manipulatorName;
            return this;
        }


        public Builder manipulateds(List<String> manipulateds) {
            this.mManipulateds = manipulateds;
            return this;
        }

        public Builder manipulatedNames(List<String> manipulatedNames) {
            // Replaces the default list; passing null here gives the built notice a null
            // manipulatedNames.
            this.mManipulatedNames = manipulatedNames;
            return this;
        }

        public Builder role(int role) {
            this.mRole = role;
            return this;
        }

        public Builder groupName(String groupName) {
            this.mGroupName = groupName;
            return this;
        }

        public Builder joinType(int joinType) {
            this.mJoinType = joinType;
            return this;
        }

        public Builder createType(int createType) {
            this.createType = createType;
            return this;
        }

        public Builder quitType(int quitType) {
            this.quitType = quitType;
            return this;
        }

        public Builder forbidTime(long forbidTime) {
            this.forbidTime = forbidTime;
            return this;
        }

        public Builder toggle(int toggle) {
            this.toggle = toggle;
            return this;
        }

        public Builder forbidStartTime(long forbidStartTime) {
            this.forbidStartTime = forbidStartTime;
            return this;
        }

        public Builder userNames(String userNames) {
            this.userNames = userNames;
            return this;
        }

        /**
         * 返回对象
         */
        public GroupNotice build() {
            // Each call creates a fresh notice, but list fields are passed by reference, so later
            // changes to those lists also appear in notices already built.
            GroupNotice notice = new GroupNotice();
            notice.setType(mType);
            notice.setManipulatorName(mManipulatorName);
            notice.setManipulator(mManipulator);
            notice.setManipulateds(mManipulateds);
            notice.setManipulatedNames(mManipulatedNames);
            notice.setRole(mRole);
            notice.setGroupName(mGroupName);
            notice.setJoinType(mJoinType);
            notice.setCreateType(createType);
            notice.setQuitType(quitType);
            notice.setForbidTime(forbidTime);
            notice.setToggle(toggle);
            notice.setForbidStartTime(forbidStartTime);
            notice.setUserNames(userNames);

            return notice;
        }


    }
}
