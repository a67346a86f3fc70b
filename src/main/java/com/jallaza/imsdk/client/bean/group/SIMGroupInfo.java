/*
 * Groups the state of one chat group in a Lombok @Data bean, so getters, setters, equals, hashCode
 * and toString are generated rather than written here. It holds group settings, the member list,
 * one event record and the mute-all state. Nested static types carry the event, the notice and the
 * people tied to an event, and each can be built without an outer instance. Most flags are ints
 * that use 1 for on and 0 for off.
 */
package com.jallaza.imsdk.client.bean.group;

import java.util.List;

import lombok.Data;

/**
 * 群信息
 */
@Data
public class SIMGroupInfo {
    public static final String NAME = "groupName";
    public static final String AVATAR = "avatar";
    public static final String NOTICE = "notice";
    public static final String ISREVIEW = "isReview";

    /** 群头像 */
    String avatar;
    /** 创建者id */
    String createBy;
    /** 创建时间 */
    String createTime;
    /** 是否删除 */
    boolean delFlag;
    /** 群组类型 */
    int groupType;
    /** 群组id */
    String id;
    /** 是否开启进群审核(1:开启 0:未开启) */
    int isReview;
    /** 群人数上限 */
    long maxCount;
    /** 群名称 */
    String name;
    /** 群公告 */
    @Deprecated
    Notice groupNotice;
    /** 群主id */
    String ownerId;
    /** 更新者id */
    String updateBy;
    /** 更新时间 */
    String updateTime;
    /** 群人数 */
    int num;
    /** @所有人开关(1:已开启 0:未开启) */
    int atallToggle;
    /** 邀请开关(1:已开启 0:未开启) */
    int invitedToggle;
    /** 群成员 */
    List<SIMGroupMember> groupMembers;
    /** 群事件记录 */
    EventExplain groupEventExplain;
    /**
     * 禁言状态（1:已开启全员禁言 0:未开启全体禁言）
     */
    int forbidAllToggle;
    /**
     * 当前系统时间戳
     */
    long systemTime;

    /**
     * Unlike the outer class, this type keeps createTime as a long. Its private fields get the
     * same generated accessors as the package-private ones.
     */
    @Data
    public static final class EventExplain {
        /**
         * 群事件创建者id
         */
        String createBy;
        /**
         * 群主或管理员姓名
         */
        String createName;
        /**
         * 创建时间
         */
        long createTime;
        /**
         * id
         */
        long id;
        /**
         * 群id
         */
        long groupId;
        /**
         * 事件内容
         */
        String text;
        /**
         * 事件图片url地址
         */
        String imageInfo;
        /**
         * 事件文件url地址
         */
        String fileInfo;
        /**
         * 置顶状态(1:已置顶 0未置顶)
         */
        int isTop;
        /**
         * 完结状态
         */
        int isHandle;
        /**
         * 确认状态（1:已确认 0:未确认）
         */
        int isConfirm;
        /**
         * 禁言状态（1:已开启全员禁言 0:未开启全体禁言）
         */
        private int forbidAllToggle;
        /**
         * 禁言类型
         */
        private int forbidType;
        /**
         * 禁言时长/ms
         */
        private long forbidTime;
        /**
         * 禁言开始时间/ms
         */
        private long forbidStartTime;
        /**
         * 当前系统时间戳
         */
        private long systemTime;
        /**
         * 状态事件指定人员
         */
        List<SIMGroupEventMember> groupEventMembers;
    }

    /**
     * Holds the value of the deprecated groupNotice field; the text itself is kept in the field
     * notice.
     */
    @Data
    public static final class Notice {
        /** 公告创建者id */
        String createBy;
        /** 群主或管理员姓名 */
        String createName;
        /** 创建时间 */
        long createTime;
        /** 公告内容 */
        String notice;
    }

    /**
     * Refers to its event by eventId as a String, although EventExplain.id is a long. Unlike the
     * other two nested types, it is not final.
     */
    @Data
    public static class SIMGroupEventMember {
        /**
         * 群事件id
         */
        String eventId;
        /**
         * 群成员id
         */
        String userId;
        /** 创建时间 */
        String createTime;
        /** 创建者id */
        String createBy;
        /** 更新时间 */
        String updateTime;
        /** 更新者id */
        String updateBy;
        /**
         * 确认状态（1:已确认 0:未确认）
         */
        int isConfirm;
        /**
         * 群成员姓名
         */
        String userName;
        /**
         * 群成员头像
         */
        String userAvatar;
    }
}
