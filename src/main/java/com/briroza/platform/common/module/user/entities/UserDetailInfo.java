/*
 * Serializable holder for extra user profile details. Every value is kept as a String with a plain
 * getter and setter, and nothing parses or validates it, so times and ages hold whatever text the
 * caller passed, and unset fields stay null.
 */
package com.briroza.platform.common.module.user.entities;

import java.io.Serializable;

/**
 * 用户信息扩展
 */
public class UserDetailInfo implements Serializable {
    String grade;   // 等级
    String gradeBeginTime;  // 开始时间
    String geelyWorkAge;
    String entryTime;

    /**
     * Like the other fields, this has package-private access, so classes in this package can read
     * or write it without going through the accessors.
     */
    String enName;
    String presentAddress;
    String homeAddress;
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeBeginTime() {
        return gradeBeginTime;
    }

    public void setGradeBeginTime(String gradeBeginTime) {
        this.gradeBeginTime = gradeBeginTime;
    }

    public String getGeelyWorkAge() {
        return geelyWorkAge;
    }

    public void setGeelyWorkAge(String geelyWorkAge) {
        this.geelyWorkAge = geelyWorkAge;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }


    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Lists all seven fields in declaration order for logging. A null field prints as the text
     * null, because string concatenation converts a null reference that way, so the output does
     * not tell an unset field from one holding that word.
     */
    @Override
    public String toString() {
        return "UserDetailInfo{" +
                "grade='" + grade + '\'' +
                ", gradeBeginTime='" + gradeBeginTime + '\'' +
                ", geelyWorkAge='" + geelyWorkAge + '\'' +
                ", entryTime='" + entryTime + '\'' +
                ", enName='" + enName + '\'' +
                ", presentAddress='" + presentAddress + '\'' +
                ", homeAddress='" + homeAddress + '\'' +
                '}';
    }
}
