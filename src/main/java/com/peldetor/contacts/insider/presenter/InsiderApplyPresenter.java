package com.peldetor.contacts.insider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.InsiderApplyBean;

/**
 * 加入申请Presenter
 **/
public interface InsiderApplyPresenter extends BasePresenter<InsiderApplyPresenter.InsiderApplyView> {

    /*********************
     * module
     **************************/

    /**
     * 获取 加入申请列表
     *
     * @param pageNum
     * @param loadState
     */
    void getApplyInsiders(int pageNum, String loadState);

    /** 通过
     *
     * @param position
     * @param inviteMemberId
     * @param applyRemake
     */
    void passApplyInsider(int position,long inviteMemberId, String applyRemake);

    /**
     * 拒绝
     *
     * @param position
     * @param inviteMemberId
     */
    void rejectApplyInsiders(int position, String inviteMemberId);

    /**
     * 清除未读数
     */
    void clearUnreadCount();

    /*********************
     * VIEW
     **************************/
    interface InsiderApplyView extends BaseView {
        /**
         * 更新数据
         */
        void updateData(InsiderApplyBean bean);

        /**
         * 更多数据
         *
         * @param bean
         */
        void updateMoreData(InsiderApplyBean bean);


        /**
         * 显示 网络错误
         */
        void showNoNet();

        /**
         * 空布局
         */
        void showEmpty();

        /**
         * 通过
         *
         * @param position
         * @param isPass
         */
        void passApply(int position, Boolean isPass);

        /**
         * 拒绝
         *
         * @param position
         * @param isReject
         */
        void rejectApply(int position, Boolean isReject);

        /**
         * 同步 新增的加入申请
         *
         * @param bean
         */
        void syncAddApply(InsiderApplyBean.ListBean bean);


        /**
         * 同步 更新的加入申请
         *
         * @param bean
         */
        void syncChangeApply(InsiderApplyBean.ListBean bean);

        /**
         * 同步 通过的 加入申请
         * @param inviteMemberId
         */
        void syncPassApply(String inviteMemberId);

        /**
         * 同步 拒绝的 加入申请
         * @param inviteMemberId
         */
        void syncRejectApply(String inviteMemberId);


        /**
         * 10个人受限
         */
        void showTenPersonDialog();

    }

}
