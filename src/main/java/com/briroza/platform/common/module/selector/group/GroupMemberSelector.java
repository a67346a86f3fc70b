/*
 * Carries the options for picking members of one group and hands them to a routed screen as a
 * Parcelable. Builder starts from defaults for a given group id and build copies every field.
 * select navigates through ARouter to a fixed path with this object under the key "params". The
 * receiving screen rebuilds it from the parcel, so writeToParcel and the Parcel constructor must
 * keep the same field order, and enums travel as ordinals.
 */
package com.briroza.platform.common.module.selector.group;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 群成员选择
 */
public class GroupMemberSelector implements Parcelable {
    private String groupId;        //群号
    /**
     * The builder sets MULTI by default; after a parcel round trip it is null only if it was set
     * to null.
     */
    private PATTERN pattern;       //user选人模式
    private boolean includeMe;      //群成员选择的时候，是否选择自己
    /**
     * Stored and passed along as data; select does not use it, since navigation goes to the fixed
     * path.
     */
    private String route;           //选择界面的route
    private ALERT alertStyle;       //是否显示右上角确定，并以什么样的形式显示
    private String alertContent;    //显示右上角确定的时候，弹窗显示的内容
    private String alertFormatContent;
    private String title;           //页面标题
    /**
     * The builder default is -1; the value is passed through as given.
     */
    private int maxCount;           //最大选择个数
    /**
     * Null unless set; the builder's list reference is kept as is.
     */
    private List<String> selectMembers; //默认选择

    public enum PATTERN {
        SHOW,
        SINGLE,
        MULTI;
    }

    public enum ALERT {
        NONE,
        SURE,
        DEL,
        FORBID;
    }

    /**
     * Private, so instances come only from Builder.build or the Parcel constructor.
     */
    private GroupMemberSelector(Builder builder) {
        this.groupId = builder.groupId;
        this.pattern = builder.pattern;
        this.includeMe = builder.includeMe;
        this.route = builder.route;
        this.alertStyle = builder.alertStyle;
        this.alertContent = builder.alertContent;
        this.alertFormatContent = builder.alertFormatContent;
        this.title = builder.title;
        this.maxCount = builder.maxCount;
        this.selectMembers = builder.selectMembers;
    }

    /**
     * The request code returns the result to the calling activity's onActivityResult, with the
     * activity used as the navigation context.
     */
    public void select(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/im/MemberSelectActivity")
                .withParcelable("params", this)
                .navigation(activity, requestCode);
    }

    public PATTERN getPattern() {
        return pattern;
    }

    public boolean isIncludeMe() {
        return includeMe;
    }

    public String getRoute() {
        return route;
    }

    public ALERT getAlertStyle() {
        return alertStyle;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public String getAlertFormatContent() {
        return alertFormatContent;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<String> getSelectMembers() {
        return selectMembers;
    }

    public static class Builder {

        private String groupId;        //群号
        private PATTERN pattern;       //user选人模式
        private boolean includeMe;      //群成员选择的时候，是否选择自己
        private String route;           //选择界面的route
        private ALERT alertStyle;       //是否显示右上角确定，并以什么样的形式显示
        private String alertContent;    //显示右上角确定的时候，弹窗显示的内容
        private String alertFormatContent;
        private String title;           //页面标题
        private int maxCount;           //最大选择个数
        private List<String> selectMembers; //默认选择

        /**
         * groupId is the only required value. The other fields start as MULTI pattern, includeMe
         * true, ALERT.NONE, empty strings, maxCount -1 and no default members.
         */
        public Builder(String groupId) {
            this.groupId = groupId;
            this.title = "";
            this.pattern = PATTERN.MULTI;
            this.includeMe = true;
            this.route = "";
            this.alertStyle = ALERT.NONE;
            this.alertContent = "";
            this.alertFormatContent = "";
            this.maxCount = -1;
        }

        public Builder pattern(PATTERN pattern) {
            this.pattern = pattern;
            return this;
        }

        public Builder includeMe(boolean includeMe) {
            this.includeMe = includeMe;
            return this;
        }

        public Builder route(String route) {
            this.route = route;
            return this;
        }

        public Builder alertStyle(ALERT alertStyle) {
            this.alertStyle = alertStyle;
            return this;
        }

        public Builder alertContent(String alertContent) {
            this.alertContent = alertContent;
            return this;
        }

        public Builder alertFormatContent(String alertFormatContent) {
            this.alertFormatContent = alertFormatContent;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setSelectMembers(List<String> selectMembers) {
            this.selectMembers = selectMembers;
            return this;
        }

        public GroupMemberSelector build() {
            return new GroupMemberSelector(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        // A null enum is written as -1 and any other value as its ordinal. The reader maps -1 back
        // to null and all other values through values(), so reordering or inserting enum constants
        // changes what a written ordinal means.
        dest.writeInt(this.pattern == null ? -1 : this.pattern.ordinal());
        dest.writeByte(this.includeMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.route);
        dest.writeInt(this.alertStyle != null ? this.alertStyle.ordinal() : -1);
        dest.writeString(this.alertContent);
        dest.writeString(this.alertFormatContent);
        dest.writeString(this.title);
        dest.writeInt(this.maxCount);
        // writeStringList handles a null list and createStringArrayList returns null for it, so a
        // missing default selection stays null after the round trip.
        dest.writeStringList(this.selectMembers);
    }

    /**
     * Mirrors writeToParcel field by field: groupId, pattern, includeMe, route, alertStyle, three
     * strings, maxCount, then selectMembers.
     */
    protected GroupMemberSelector(Parcel in) {
        this.groupId = in.readString();
        int tmpPattern = in.readInt();
        this.pattern = tmpPattern == -1 ? null : PATTERN.values()[tmpPattern];
        this.includeMe = in.readByte() != 0;
        this.route = in.readString();
        int tmpAlertStyle = in.readInt();
        this.alertStyle = tmpAlertStyle == -1 ? null : ALERT.values()[tmpAlertStyle];
        this.alertContent = in.readString();
        this.alertFormatContent = in.readString();
        this.title = in.readString();
        this.maxCount = in.readInt();
        // Builds a new ArrayList from the parcel, so the receiver's list is separate from the
        // sender's.
        this.selectMembers = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild the object from the "params" extra.
     */
    public static final Creator<GroupMemberSelector> CREATOR = new Creator<GroupMemberSelector>() {
        @Override
        public GroupMemberSelector createFromParcel(Parcel source) {
            return new GroupMemberSelector(source);
        }

        @Override
        public GroupMemberSelector[] newArray(int size) {
            return new GroupMemberSelector[size];
        }
    };
}
