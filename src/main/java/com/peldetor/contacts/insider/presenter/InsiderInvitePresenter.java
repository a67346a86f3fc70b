/*
 * Contract for the member-invite screen: the presenter returns share targets and an invite URL
 * directly and fetches the invitable member data asynchronously, reporting it through the view.
 */
package com.peldetor.contacts.insider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.contacts.common.entity.InviteMemberBean;

import java.util.List;

/**
 * 组织成员邀请
 **/
public interface InsiderInvitePresenter extends BasePresenter<InsiderInvitePresenter.ContactsInsiderView> {

    /*********************
     * module
     **************************/
    /**
     * 获取分享信息
     */
    List<ShareDialogItemBean> getShareItem();

    /**
     * 获取分享 URL
     *
     * @return
     */
    String getShareUrl(String memberId);


    /**
     * 获取 可邀请人数
     */
    void getInviteMembers(String memberId);


    /*********************
     * VIEW
     **************************/
    interface ContactsInsiderView extends BaseView {
        /**
         * Receives the fetched invite data, or null when the request did not succeed.
         */
        void updateData(InviteMemberBean bean);
    }
}
