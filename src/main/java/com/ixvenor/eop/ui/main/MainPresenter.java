/*
 * Declares the contract between the main screen's presenter and its view: presenter methods start
 * login, portal, cloud disk, upgrade, unread-count and company requests, and MainView receives
 * results such as bottom tab data, portal type, cloud disk state, unread count and upgrade info.
 */
package com.ixvenor.eop.ui.main;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.ixvenor.eop.utils.MainBottomListBean;
import com.peldetor.common.entity.CorpInfoBean;
import com.peldetor.common.entity.UpgradeResult;

import java.util.List;

public interface MainPresenter extends BasePresenter<MainPresenter.MainView> {

    boolean isNeedToLogin();

    void checkPortalFusionIsOpen();

    void checkCloudDiskSwitch();

    void registerKickOff();

    void unRegisterRedNet();

    void getBottomConfig();

    void getCommonInfo();

    void getMessageUnreadCount();

    void getUpdate();

    void downloadApp(MainActivity activity,String apkUrl);

    void getCompanyInfo();

    void updateUserInfoSync(String imUserId);

    void getRtcDomain();

    void getDiskAuth();

    void refDiskAuth();

    void getSendFileRule(String resourceKey, String resourceValue);

    //清除当前用户是否需要重新登录的status
    void clearLogoutReason();

    /**
     * View side of the contract; updateBottomTab takes the same MainBottomListBean entries that
     * MainItemsManager caches for tab icons.
     */
    interface MainView extends BaseView {
        void userPhotoChange();

        void updateBottomTab(List<MainBottomListBean> mDataList);

        void updatePortal(int portalType);

        void updateCloudDisk(boolean enable);

        void syncMessageUnreadCount(Long count);

        void showUpgradeDialog(UpgradeResult upgradeResult);

        void updateCompanyInfo(CorpInfoBean corpInfoBean);
    }
}
