/*
 * Collects the instant messaging routes, which are split between the /im and /geely_im groups, and
 * builds Postcards for them. Most builders return the Postcard for the caller to extend and send.
 * gotoScanActivity instead runs a permission request on the activity that AppManager reports as
 * topmost, and it passes the scan Postcard on only through a callback. gotoGroupSetSilecne
 * attaches its argument before returning. Provider paths also come back as Postcards, so the
 * caller must still navigate and cast them.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.function.Consumer
import com.peldetor.common.AppManager

object LibGeelyIm {
    const val activity_chatting : String = "/im/ChattingActivity"
    const val activity_expressionManager : String = "/im/ExpressionManagerActivity"
    const val activity_amplifyEdit : String = "/im/AmplifyEditActivity"
    const val activity_dealLate : String = "/im/DealLateActivity"
    const val activity_forward  : String = "/im/ForwardActivity"
    /**
     * Shares the ScanResult wording with activity_scanResult but points at another activity;
     * gotoScanResultActivity builds this one.
     */
    const val activity_scan_result  : String = "/geely_im/ScanWithResultActivity"
    const val activity_scan  : String = "/geely_im/ScanActivity"
    const val activity_group_event_publish  : String = "/im/ExplainPublishActivity"
    const val activity_joinGroup  : String = "/geely_im/JoinGroupActivity"
    const val activity_scanResult  : String = "/geely_im/ScanResultActivity"
    const val activity_group_set_silence  : String = "/im/GroupSetSilenceActivity"

    const val activity_memberSelect : String = "/im/MemberSelectActivity"

    const val provider_subsWebTopMenuProvider : String = "/im/SubsWebTopMenuProvider"
    const val provider_iMFilePreViewProvider : String = "/im/IMFilePreViewProvider"
    const val activity_subscriberHistoryActivity  : String = "/im/SubscriberHistoryActivity"
    const val provider_chatSkipByScanProvider  : String = "/geely_im/ChatSkipByScan"

    const val activity_subscriberSearchActivity  : String = "/im/SubscriberSearchActivity"
    const val activity_subscriberSettingActivity  : String = "/im/SubscriberSettingActivity"

    fun gotoForwardActivity() : Postcard = ARouter.getInstance().build(activity_forward)

    // Asks for the scan permissions on the top activity and hands over the scan route once granted
    fun gotoScanActivity(action: Consumer<Postcard>?) {
        DynamicPermissionHelper.getInstance().requestPermissions(AppManager.getInstance().topActivity,
            1, Action {
                // The Postcard is built inside the callback, so nothing is created unless the
                // helper invokes it; with a null consumer the permission request still runs but
                // its outcome is dropped.
                action?.accept(ARouter.getInstance().build(activity_scan))
            }, null)

    }

    fun gotoAmplifyEditActivity() : Postcard = ARouter.getInstance().build(activity_amplifyEdit)
    fun gotoDealLateActivity() : Postcard = ARouter.getInstance().build(activity_dealLate)
    fun gotoChattingActivity() : Postcard = ARouter.getInstance().build(activity_chatting)
    fun gotoExpressionManagerActivity() : Postcard = ARouter.getInstance().build(activity_expressionManager)
    fun gotoJoinGroupActivity() : Postcard = ARouter.getInstance().build(activity_joinGroup)
    fun gotoMemberSelectActivity() : Postcard = ARouter.getInstance().build(activity_memberSelect)
    fun gotoSubscriberHistoryActivity() : Postcard = ARouter.getInstance().build(activity_subscriberHistoryActivity)
    fun gotoScanResultActivity() : Postcard = ARouter.getInstance().build(activity_scan_result)
    fun gotoSubscriberSearchActivity() : Postcard = ARouter.getInstance().build(activity_subscriberSearchActivity)
    fun gotoSubscriberSettingActivity() : Postcard = ARouter.getInstance().build(activity_subscriberSettingActivity)

    /**
     * These return Postcards, so callers still call navigation() and cast the result to the
     * provider type.
     */
    fun obtainSubsWebTopMenuProvider() : Postcard = ARouter.getInstance().build(provider_subsWebTopMenuProvider)
    fun obtainIMFilePreViewProvider() : Postcard = ARouter.getInstance().build(provider_iMFilePreViewProvider)
    fun gotoGroupEventPublish() : Postcard = ARouter.getInstance().build(activity_group_event_publish)
    /**
     * The receiving screen has to read the extra under the key groupId; the Postcard is returned
     * so that more extras can still be chained.
     */
    fun gotoGroupSetSilecne(groupId : String) : Postcard = ARouter.getInstance().build(activity_group_set_silence).withString("groupId", groupId)

}
