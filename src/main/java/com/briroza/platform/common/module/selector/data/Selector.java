/*
 * Describes how the contact picker screen should look and behave. It is built through Builder and
 * passed to SelectActivity as a Parcelable intent extra under SELECT_PARAM. Builder holds the
 * defaults and build copies them into a Selector that offers getters only. select starts the
 * activity either with a request code or with a Listener callback. The activity rebuilds the
 * object from the parcel, so writeToParcel and the Parcel constructor must handle fields in the
 * same order; text getters fall back to string resources when no custom text was set.
 */
package com.briroza.platform.common.module.selector.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils;
import com.peldetor.common.resultCallback.Listener;

/**
 * 选人界面，页面的定制
 */
public class Selector implements Parcelable {
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * Default upper bound for maxMembers when the builder is not given one.
     */
    public static final int MAX_MEMBER = 200;

    private boolean canSelectMe;              //是否可以选择自己                                --true
    private boolean justShow;                 //只是展示人员信息样式，不可以选择                 --false
    private String title;                     //设置着页面的标题名称                             --"select_contact_title"
    private String searchContent;             //搜索栏内容                                       --"config_search"
    private String sureContent;               //确定按钮内容                                      --"select_sure"
    private int maxMembers;                   //最大可选项                                        --200
    private boolean singleSelect;             //是否单选                                          --false
    /**
     * Bit flags combined by Builder.addDataFlag; the starting value comes from the builder.
     */
    private int dataMode;                     //数据模式
    private boolean showHeader;               //是否显示一些基本功能的头部                        --false
    private boolean showOutsider;             //是否显示外部联系人                               --true
    private boolean showRightAdd;             //是否显示右上角的新增操作                         --true

    /**
     * Copies every builder field one to one with no validation, so a maxMembers of zero or below
     * is passed through unchanged.
     */
    public Selector(Builder builder) {
        canSelectMe = builder.canSelectMe;
        justShow = builder.justShow;
        title = builder.title;
        searchContent = builder.searchContent;
        sureContent = builder.sureContent;
        maxMembers = builder.maxMembers;
        singleSelect = builder.singleSelect;
        showHeader = builder.showHeader;
        dataMode = builder.dataMode;
        showOutsider = builder.showOutsider;
        showRightAdd = builder.showRightAdd;
    }

    /**
     * The result comes back in the calling activity's onActivityResult with this requestCode.
     */
    public void select(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra(SELECT_PARAM, this);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch, but the result is delivered to listener through ActivityResultPermissionUtils
     * instead of onActivityResult.
     */
    public void select(Activity activity, Listener listener) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra(SELECT_PARAM, this);
        ActivityResultPermissionUtils.startActivityForResult(activity, intent).activityResult(listener);
    }

    public boolean isCanSelectMe() {
        return canSelectMe;
    }

    public boolean isJustShow() {
        return justShow;
    }

    public String getTitle(Context context) {
        // TextUtils.isEmpty covers both null and "", so an empty custom title also falls back to
        // the resource string.
        if (TextUtils.isEmpty(title)) {
            return context.getString(R.string.select_contact_title);
        }
        return title;
    }

    public String getSearchContent(Context context) {
        if (TextUtils.isEmpty(searchContent)) {
            return context.getString(R.string.config_search);
        }
        return searchContent;
    }

    public String getSureContent(Context context) {
        if (TextUtils.isEmpty(sureContent)) {
            return context.getString(R.string.select_sure);
        }
        return sureContent;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowOutsider() {
        return showOutsider;
    }

    public boolean isShowRightAdd() {
        return showRightAdd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 for true and 0 for false; the Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte(this.canSelectMe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.justShow ? (byte) 1 : (byte) 0);
        // writeString accepts null, so unset text fields come back as null and the getters still
        // apply their fallback.
        dest.writeString(this.title);
        dest.writeString(this.searchContent);
        dest.writeString(this.sureContent);
        dest.writeInt(this.maxMembers);
        dest.writeByte(this.singleSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataMode);
        dest.writeByte(this.showHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOutsider ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRightAdd ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two booleans, three strings, maxMembers,
     * singleSelect, dataMode, then three booleans. A new field must be added at the same position
     * in both places.
     */
    protected Selector(Parcel in) {
        this.canSelectMe = in.readByte() != 0;
        this.justShow = in.readByte() != 0;
        this.title = in.readString();
        this.searchContent = in.readString();
        this.sureContent = in.readString();
        this.maxMembers = in.readInt();
        this.singleSelect = in.readByte() != 0;
        this.dataMode = in.readInt();
        this.showHeader = in.readByte() != 0;
        this.showOutsider = in.readByte() != 0;
        this.showRightAdd = in.readByte() != 0;
    }

    /**
     * Used by the Android Parcelable machinery to rebuild the Selector from the intent extra in
     * SelectActivity.
     */
    public static final Creator<Selector> CREATOR = new Creator<Selector>() {
        @Override
        public Selector createFromParcel(Parcel source) {
            return new Selector(source);
        }

        @Override
        public Selector[] newArray(int size) {
            return new Selector[size];
        }
    };

    /**
     * Mutable holder of defaults; every setter returns this, so calls can be chained before build.
     */
    public static final class Builder {
        private boolean canSelectMe = true;              //是否可以选择自己
        private boolean justShow = false;                 //只是展示人员信息样式，不可以选择
        private String title;                     //设置着页面的标题名称
        private String searchContent;             //搜索栏内容
        private String sureContent;               //确定按钮内容
        private int maxMembers = MAX_MEMBER;                   //最大可选项
        private boolean singleSelect = false;             //是否单选
        private boolean showHeader = false;               //是否显示基本功能的头部
        /**
         * Start value for the data mode bits; addDataFlag can only add bits to it.
         */
        private int dataMode = 204;             //数据模式
        private boolean showOutsider = true;              //显示外部联系人
        private boolean showRightAdd = true;              //显示右上角新增操作

        public Builder() {

        }

        public Builder canSelectMe(boolean canSelectMe) {
            this.canSelectMe = canSelectMe;
            return this;
        }

        public Builder justShow(boolean justShow) {
            this.justShow = justShow;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSearchContent(String searchContent) {
            this.searchContent = searchContent;
            return this;
        }

        public Builder setMaxMembers(int maxMembers) {
            this.maxMembers = maxMembers;
            return this;
        }

        public Builder singleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        public Builder setSureContent(String sureContent) {
            this.sureContent = sureContent;
            return this;
        }

        /**
         * Bitwise OR, so flags accumulate and none can be cleared. Starting from 204 (binary
         * 11001100), addDataFlag(1) gives 205, while adding a bit already set, such as 4, leaves
         * the value unchanged.
         */
        public Builder addDataFlag(int dataFlag) {
            this.dataMode = this.dataMode | dataFlag;
            return this;
        }

        public Builder showHeader(boolean show) {
            this.showHeader = show;
            return this;
        }

        public Builder showOutsider(boolean showOutsider) {
            this.showOutsider = showOutsider;
            return this;
        }

        public Builder showRightAdd(boolean showRightAdd) {
            this.showRightAdd = showRightAdd;
            return this;
        }

        /**
         * Each call produces a new Selector from the current builder state, so one builder can
         * produce several selectors.
         */
        public Selector build() {
            return new Selector(this);
        }
    }
}
