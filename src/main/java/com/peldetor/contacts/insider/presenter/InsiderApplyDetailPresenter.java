package com.peldetor.contacts.insider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.InsiderApplyBean;

/**
 * 加入申请 详情 Presenter
 **/
public interface InsiderApplyDetailPresenter extends BasePresenter<InsiderApplyDetailPresenter.InsiderApplyDetailView> {

    /*********************
     * module
     **************************/
    /**
     * 通过
     *
     * @param inviteMemberId
     * @param applyRemake
     */
    void passApplyInsider(long inviteMemberId, String applyRemake);


    /**
     * 拒绝
     *
     * @param inviteMemberId
     */
    void rejectApplyInsiders(String inviteMemberId);

    /*********************
     * VIEW
     **************************/
    interface InsiderApplyDetailView extends BaseView {

        /**
         * 通过
         *
         * @param isPass
         */
        void passApply(Boolean isPass);

        /**
         * 拒绝
         *
         * @param isReject
         */
        void rejectApply(Boolean isReject);

        /**
         * 同步 更新的加入申请
         *
         * @param bean
         */
        void syncChangeApply(InsiderApplyBean.ListBean bean);

        /**
         * 同步 通过的 加入申请
         *
         * @param inviteMemberId
         */
        void syncPassApply(String inviteMemberId);

        /**
         * 同步 拒绝的 加入申请
         *
         * @param inviteMemberId
         */
        void syncRejectApply(String inviteMemberId);

    }

}
