/*
 * Contract for a group-notice screen. The presenter loads the group and its notice, tracks whether
 * the current user is an ordinary member, opens links and submits notice edits. The view shows the
 * notice with its modifier and switches the editor layout.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.ui.chatting.model.GroupDeclareModifier;

public interface GroupDeclarePresenter extends BasePresenter<GroupDeclarePresenter.GroupDeclareView> {


    /**
     * 初始化群信息
     *
     * @param groupId 群Id
     */
    void initGroup(String groupId);

    /**
     * 判断是否普通群成员
     */
    boolean isNormalMember();

    /**
     * 跳转链接
     *
     * @param content
     */
    void openURL(Context mContext, String content);

    /**
     * 修改群公告
     *
     * @param id      创建者id
     * @param content 公告
     */
    void modifyGroupDeclare(String id, String content);


    /**
     * Returns the group loaded by initGroup, or null before that load completes.
     */
    Group getGroup();


    interface GroupDeclareView extends BaseView {

        void initView(String notice, GroupDeclareModifier modifier, long createTime);

        void updateModifier(GroupDeclareModifier modifier);

        /**
         * Context the presenter uses to read string resources for its messages.
         */
        Context getAPPContext();

        void hideEditorLayout();

        void showEditorLayout();

        void finish();
    }
}
