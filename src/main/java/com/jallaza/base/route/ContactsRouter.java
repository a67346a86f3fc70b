/*
 * Opens the contacts screens through ARouter path strings, passing a Selector or an org node as
 * parcelable extras under shared keys. Methods that take a request code start the screen for a
 * result, so the choice comes back to the caller's onActivityResult with that code.
 * toCorpEntryActivity first asks the server for the apply status on an IO thread, then on the main
 * thread builds an edit or certify page URL from that status and hands it to the corp entry screen
 * as a string extra.
 */
package com.jallaza.base.route;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.relationship.entity.CheckApplyStatusRequest;
import com.briroza.platform.common.module.relationship.remote.CorpStatusService;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通讯录模块路由
 */
public class ContactsRouter {

    /**
     * Each path must match the route the target activity registers with ARouter, or navigation
     * finds no destination.
     */
    public static final String PATH_SELECT_LIST_ACTIVITY = "/contacts/SelectListActivity";
    public static final String PATH_GROUP_SELECT_LIST_ACTIVITY = "/contacts/GroupSelectListActivity";
    public static final String PATH_SELECT_SEARCH_ACTIVITY = "/contacts/SelectSearchActivity";
    public static final String PATH_FRIEND_LIST__ACTIVITY = "/contacts/FriendListActivity";
    public static final String PATH_ORG_ACTIVITY = "/contacts/OrgActivity";
    public static final String PATH_CUSTOMER_SELECT_ACTVIITY = "/contacts/CustomerSelectActivity";
    public static final String PATH_TRUST_ACTIVITY = "/contacts/MutualTrustSelectActivity";
    public static final String PATH_FIND_USER_BY_PHONE_ACTIVITY = "/contacts/FindUserByPhoneActivity";
    public static final String PATH_APPLY_LIST_ACTIVITY = "/contacts/ApplyListActivity";
    public static final String PATH_APPLY_PAGE_ACTIVITY = "/contacts/ApplyPageActivity";
    public static final String PATH_CORP_ENTRY_ACTIVITY = "/main/CorpEntryActivity";
    /**
     * Extra keys shared with the target screens, which read their arguments under these exact
     * names.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    public static final String PARENT_NODE = "parentNode";
    /**
     * Key for the user id extra; only toApplyPageActivity uses it.
     */
    private static final String USER_ID = "userId";

    /**
     * Passing a request code makes ARouter start the screen for a result on the given activity.
     */
    public static void toSelectListActivity(Activity context, int requestCode) {
        ARouter.getInstance().build(PATH_SELECT_LIST_ACTIVITY).navigation(context, requestCode);
    }

    public static void toGroupSelectListActivity(Activity context, int requestCode) {
        ARouter.getInstance().build(PATH_GROUP_SELECT_LIST_ACTIVITY).navigation(context, requestCode);
    }

    /**
     * Overload without a search type, so the SEARCH_TYPE extra is simply absent for the target
     * screen.
     */
    public static void toSelectSearchActivity(Activity context, int requestCode, Selector selector) {
        ARouter.getInstance().build(PATH_SELECT_SEARCH_ACTIVITY)
                .withParcelable(SELECT_PARAM, selector)
                .navigation(context, requestCode);
    }

    /**
     * Same as the overload above, plus the search type as an int extra.
     */
    public static void toSelectSearchActivity(Activity context, int requestCode, Selector selector, int searchType) {
        ARouter.getInstance().build(PATH_SELECT_SEARCH_ACTIVITY)
                .withParcelable(SELECT_PARAM, selector)
                .withInt(SEARCH_TYPE, searchType)
                .navigation(context, requestCode);
    }

    public static void toFriendListActivity(Activity context, int requestCode, Selector selector) {
        ARouter.getInstance().build(PATH_FRIEND_LIST__ACTIVITY)
                .withParcelable(SELECT_PARAM, selector)
                .navigation(context, requestCode);
    }

    /**
     * Sends the node under PARENT_NODE together with the current selector, so the org screen gets
     * both the node and the selection state.
     */
    public static void toOrgActivity(Activity context, OrgNodeInfo orgNode, Selector selector, int requestCode) {
        ARouter.getInstance().build(PATH_ORG_ACTIVITY)
                .withParcelable(PARENT_NODE, orgNode)
                .withParcelable(SELECT_PARAM, selector)
                .navigation(context, requestCode);
    }

    /**
     * Takes the same arguments and keys as toOrgActivity but opens the customer selection screen.
     */
    public static void toCustomerSelectActivity(Activity context, OrgNodeInfo orgNode, Selector selector, int requestCode) {
        ARouter.getInstance().build(PATH_CUSTOMER_SELECT_ACTVIITY)
                .withParcelable(PARENT_NODE, orgNode)
                .withParcelable(SELECT_PARAM, selector)
                .navigation(context, requestCode);
    }

    public static void toMutualTrustSelectActivity(Activity context, int requestCode, Selector selector) {
        ARouter.getInstance().build(PATH_TRUST_ACTIVITY)
                .withParcelable(SELECT_PARAM, selector)
                .navigation(context, requestCode);
    }

    /**
     * No request code here, so the screen is started plainly and no result is returned.
     */
    public static void toFindUserByPhoneActivity(Activity activity) {
        ARouter.getInstance().build(PATH_FIND_USER_BY_PHONE_ACTIVITY).navigation(activity);
    }

    public static void toApplyListActivity(Activity activity) {
        ARouter.getInstance().build(PATH_APPLY_LIST_ACTIVITY).navigation(activity);
    }

    /**
     * The user id travels as a string extra under the private USER_ID key.
     */
    public static void toApplyPageActivity(Activity activity, String userId) {
        ARouter.getInstance().build(PATH_APPLY_PAGE_ACTIVITY).withString(USER_ID, userId).navigation(activity);
    }

    /**
     * RxLife ties the subscription to the activity's lifecycle, and observeOn moves the result to
     * the main thread before any routing or toast happens.
     */
    public static void toCorpEntryActivity(AppCompatActivity activity) {
        // Appending "" turns the corp id into the string the request expects.
        ServiceFactory.create(CorpStatusService.class)
                .checkApplyStatus(new CheckApplyStatusRequest(CommonHelper.getCropId() + "", CommonHelper.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(activity))
                .subscribe(response -> {
                    // A reply that is not a success shows a network toast. Errors raised by the
                    // stream itself go only to XLog::e and show no toast.
                    if (response.isSussess()) {
                        // The user's display name is read when the reply arrives and URL encoded
                        // into whichever page URL is built.
                        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
                        // the apply status decides whether the edit page or the certify page is opened
                        if (response.getData().getStatus() == 20) {
                            // Status 20 opens the edit page. The display name is URL encoded
                            // before it is appended to the query.
                            ARouter.getInstance().build(PATH_CORP_ENTRY_ACTIVITY)
                                    .withString("url", ServerConfig.getCropEntryEdit() + "?userName=" + Uri.encode(userInfo.getDisplayName())
                                            + "&userId=" + CommonHelper.getUserId()
                                            + "&corpId=" + CommonHelper.getCropId()
                                            + "&status=" + response.getData().getStatus())
                                    .navigation();
                        } else if (response.getData().getStatus() == 30 || response.getData().getStatus() == 40) {
                            // Statuses 30 and 40 open the certify page, which also carries the
                            // encoded corp name. For example, status 40 yields certify URL
                            // ?userName=…&corpName=…&userId=…&corpId=…&status=40. Any other status
                            // opens nothing and shows no message.
                            ARouter.getInstance().build(PATH_CORP_ENTRY_ACTIVITY)
                                    .withString("url", ServerConfig.getCropEntryCertify() + "?userName=" + Uri.encode(userInfo.getDisplayName())
                                            + "&corpName=" + Uri.encode(CommonHelper.getCropName())
                                            + "&userId=" + CommonHelper.getUserId()
                                            + "&corpId=" + CommonHelper.getCropId()
                                            + "&status=" + response.getData().getStatus())
                                    .navigation();
                        }
                    } else {
                        // Reached only when isSussess is false, so the user sees this message
                        // instead of any page.
                        ToastUtils.showToast(R.string.network_not_find);
                    }
                }, XLog::e);
    }
}
