/*
 * Represents one row of the multi-type search result list. getItemType returns the item type given
 * at construction, which the list adapter uses to choose a layout. The flag string names the
 * result category, and that category decides which payload field (group, message, user node,
 * friend, phone contact, group member or subscription) a row carries. getResultListFromGroup turns
 * group query results into content rows of the group category.
 */
package com.jallaza.im.ui.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.subscriber.SubSearchBean;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.view.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds a layout type, a category flag and payload fields; the setters are
 * independent, so callers fill only what the row needs.
 */
public class SearchResult implements MultiItemEntity {
    /**
     * 客户项
     */
    public final static String CUSTOMER = "我的客户";
    /**
     * 最近聊天
     */
    public final static String RECENT_MESSAGE="最近聊天";
    /**
     * 群组和聊天记录
     */
    public final static String CHAT_GROUP="群组";
    /**
     * Category flag for chat-record results; unlike CHAT_GROUP, no shown code here sets it.
     */
    public final static String MESSAGE="聊天记录";
    /**
     * 好友
     */
    public final static String USER="好友";
    /**
     * 外部联系人
     */
    public final static String OUTSIDER="外部联系人";
    /**
     * 手机通讯录
     */
    public final static String PHONE_CONTACTS="手机通讯录";
    /**
     * 订阅号或者服务号
     */
    public final static String SUBSCRIBE="订阅号";
    /**
     * 企业互信
     */
    public final static String TRUST_CORP="企业互信";
    /**
     * Header row of a category section.
     */
    public final static int GROUP=1;
    /**
     * Row that shows an actual matched item.
     */
    public final static int CONTENT=2;
    /**
     * Row that offers loading more results for a category.
     */
    public final static int MORE=3;
    /**
     * Spacer row between sections.
     */
    public final static int INTERVAL=4;
    /**
     * 集合名称
     */
    private String mSetName;
    /**
     * 标题
     */
    private String mMessageTitle;
    /**
     * 标记
     */
    private String mFlag;
    /**
     * 用户
     */
    private Node mUserInfo;
    /**
     * 群组
     */
    private Group mGroup;
    /**
     * 消息实体
     */
    private P2PGroupMessageBean mMessageBean;
    /**
     * 更多关键字
     */
    private String mMore;
    /**
     * 好友
     */
    private Friend friend;
    /**
     * 通讯录好友
     */
    private UserInfo mPhoneContact;
    /**
     * 群组成员
     */
    private GroupMember mGroupMember;
    /**
     * Returned by getItemType; it is 0 after the no-argument constructor, which matches none of
     * GROUP, CONTENT, MORE or INTERVAL.
     */
    private int mItemType;
    /**
     * 订阅号
     */
    private SubSearchBean subSearchBean;

    /**
     * Leaves the item type at 0, so callers that need a real layout type should use the int
     * constructor.
     */
    public SearchResult() {
    }

    /**
     * Expects one of GROUP, CONTENT, MORE or INTERVAL; the value is not checked.
     */
    public SearchResult(int itemType) {
        mItemType = itemType;
    }

    /**
     * Wraps each group, in list order, as a CONTENT row flagged CHAT_GROUP; for example three
     * groups give three rows and an empty list gives an empty list.
     */
    public static List<SearchResult> getResultListFromGroup(List<Group> list){
        List<SearchResult> temp = new ArrayList<>();
        // A null list throws NullPointerException here, since the for-each loop dereferences it.
        for (Group group:list){
            SearchResult result = new SearchResult(CONTENT);
            result.setFlag(SearchResult.CHAT_GROUP);
            result.setGroup(group);
            temp.add(result);
        }
        return temp;
    }

    public SubSearchBean getSubSearchBean() {
        return subSearchBean;
    }

    public void setSubSearchBean(SubSearchBean subSearchBean) {
        this.subSearchBean = subSearchBean;
    }

    /**
     * The adapter reads this value to pick the row layout.
     */
    @Override
    public int getItemType() {
        return mItemType;
    }

    public String getSetName() {
        return mSetName;
    }

    public void setSetName(String setName) {
        mSetName = setName;
    }

    public String getMessageTitle() {
        return mMessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        mMessageTitle = messageTitle;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public Node getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(Node userInfo) {
        mUserInfo = userInfo;
    }

    public Group getGroup() {
        return mGroup;
    }

    public void setGroup(Group group) {
        mGroup = group;
    }

    public P2PGroupMessageBean getMessageBean() {
        return mMessageBean;
    }

    public void setMessageBean(P2PGroupMessageBean messageBean) {
        mMessageBean = messageBean;
    }

    public String getMore() {
        return mMore;
    }

    public void setMore(String more) {
        mMore = more;
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public UserInfo getPhoneContact() {
        return mPhoneContact;
    }

    public void setPhoneContact(UserInfo phoneContact) {
        mPhoneContact = phoneContact;
    }

    public GroupMember getGroupMember() {
        return mGroupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        mGroupMember = groupMember;
    }
    
}
