/*
 * Turns custom SDK notifications into app events. The JSON payload is first read as CustomBase
 * only to get its numeric type. The matching branch then parses the same string into its own
 * entity and hands it to a monitor, the floating view manager, the conversation store or the event
 * bus. Types with no branch are ignored. The upgrade and device branches emit a logout only when a
 * field matches this client or device.
 */
package com.jallaza.im.data.remote.sdkproxy;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.DmSourceMonitor;
import com.jallaza.im.data.custom.AccountForbidden;
import com.jallaza.im.data.custom.CustomBase;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.imsdk.client.bean.custom.SIMCustomTip;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.peldetor.common.receive.entity.CombineIMTip;
import com.peldetor.common.receive.entity.CustomerAuthTip;
import com.peldetor.common.receive.entity.DeviceKickEntity;
import com.peldetor.common.receive.entity.InsiderApplyIMTip;
import com.peldetor.common.receive.entity.OutsiderApplyIMTip;
import com.peldetor.common.receive.entity.PortalFusionSwitch;
import com.peldetor.common.receive.entity.RemoveSilenceTip;
import com.peldetor.common.receive.entity.ScheduleRemindIMTip;
import com.peldetor.common.receive.entity.UpgradeCorpIMTip;
import com.peldetor.common.receive.entity.UserStateTip;
import com.peldetor.common.receive.monitor.CustomerAuthMonitor;
import com.peldetor.common.receive.monitor.GroupNoticeMonitor;
import com.peldetor.common.receive.monitor.InsiderApplyMonitor;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;
import com.peldetor.common.receive.monitor.UserStateMonitor;
import com.peldetor.common.widget.floating.FloatingManager;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收，派发
 */
public class CustomReceiver {
    /**
     * Local conversation store, used only by type 30 to call updateInvalid for the forbidden user.
     */
    private ConversationDataSource mConversationDataSource = new LocalConversationDataSource();

    /**
     * Client value of an upgrade tip that triggers the upgrade logout. Any other value, or null,
     * leaves the session alone.
     */
    private static final String PC_UPGRADE_CORP = "3";

    public void receive(SIMCustomTip simCustomTip) {
        // A null tip is dropped before any parsing.
        if (simCustomTip == null) {
            return;
        }
        String custom = simCustomTip.getCustom();
        // Only the type is used from this object. Each branch below parses the whole payload again
        // into its own class, so fields specific to a type come from that second parse.
        CustomBase customBase = JsonUtils.fromJson(custom, CustomBase.class);
        if (customBase.getType() == 30) {
            AccountForbidden forbidden = JsonUtils.fromJson(simCustomTip.getCustom(), AccountForbidden.class);
            // The forbidden user id is turned into an IM id with UserTypeUtil before the store is
            // updated.
            mConversationDataSource.updateInvalid(3, UserTypeUtil.toImId(forbidden.getUserId(), 1));
        } else if (customBase.getType() == 40) {
            //外部联系人申请
            OutsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), OutsiderApplyIMTip.class);
            // Types 40 to 44 share OutsiderApplyIMTip and differ only in the OutsiderApplyType
            // paired with it. Listeners on that monitor tell them apart by the pair's first value.
            OutsiderApplyMonitor.getInstance().emitterApply(new Pair<>(OutsiderApplyMonitor.OutsiderApplyType.OUTSIDER_APPLY, tip));
        } else if (customBase.getType() == 41) {
            //外部联系人申请通过
            OutsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), OutsiderApplyIMTip.class);
            OutsiderApplyMonitor.getInstance().emitterApply(new Pair<>(OutsiderApplyMonitor.OutsiderApplyType.OUTSIDER_APPLY_PASS, tip));
        } else if (customBase.getType() == 42) {
            //外部联系人申请驳回
            OutsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), OutsiderApplyIMTip.class);
            OutsiderApplyMonitor.getInstance().emitterApply(new Pair<>(OutsiderApplyMonitor.OutsiderApplyType.OUTSIDER_APPLY_REJECT, tip));
        } else if (customBase.getType() == 43) {
            //被添加为外部联系人
            OutsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), OutsiderApplyIMTip.class);
            OutsiderApplyMonitor.getInstance().emitterApply(new Pair<>(OutsiderApplyMonitor.OutsiderApplyType.OUTSIDER_APPLY_ADD, tip));
        } else if (customBase.getType() == 44) {
            //查看过外部联系人申请
            OutsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), OutsiderApplyIMTip.class);
            OutsiderApplyMonitor.getInstance().emitterApply(new Pair<>(OutsiderApplyMonitor.OutsiderApplyType.OUTSIDER_APPLY_READ, tip));
        } else if (customBase.getType() == 50) {
            //内部联系人申请
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            // Types 50 to 54 and 60 to 63 likewise share InsiderApplyIMTip and map one to one to
            // an InsiderApplyType. Type 55 sits among them in this chain but goes to the floating
            // view instead.
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_APPLY, tip));
        } else if (customBase.getType() == 54) {
            //拒绝好友重新发送申请
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_REAPPLY, tip));
        } else if (customBase.getType() == 55) {
            //日程通知
            ScheduleRemindIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), ScheduleRemindIMTip.class);
            //浮窗展示
            FloatingManager.getInstance().showFloatingView(tip);
        } else if (customBase.getType() == 51) {
            //内部联系人申请被查看
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_APPLY_READ, tip));
        } else if (customBase.getType() == 52) {
            //内部联系人申请被通过
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_APPLY_PASS, tip));
        } else if (customBase.getType() == 53) {
            //内部联系人申请被拒绝
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_APPLY_REJECT, tip));
        } else if (customBase.getType() == 60) {
            //内部联系人被授予管理员
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_MANAGER_ADD, tip));
        } else if (customBase.getType() == 61) {
            //内部联系人被取消管理员
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_MANAGER_DEL, tip));
        } else if (customBase.getType() == 62) {
            //内部联系人设置为负责人
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_OWNER_ADD, tip));
        } else if (customBase.getType() == 63) {
            //内部联系人取消负责人
            InsiderApplyIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), InsiderApplyIMTip.class);
            InsiderApplyMonitor.getInstance().emitterApply(new Pair<>(InsiderApplyMonitor.InsiderApplyType.INSIDER_OWNER_DEL, tip));
        } else if (customBase.getType() == 56) {
            UpgradeCorpIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), UpgradeCorpIMTip.class);
            // The null check comes first, so a tip without a client field is skipped rather than
            // dereferenced. Only the exact string of the constant leads to a logout.
            if (tip.client != null && tip.client.equals(PC_UPGRADE_CORP)) {
                LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.UPGRADE_CORP));
            }
        } else if (customBase.getType() == 65) {
            DeviceKickEntity tip = JsonUtils.fromJson(simCustomTip.getCustom(), DeviceKickEntity.class);
            // The logout is emitted only when the tip names this device; a tip for another device
            // is ignored. Types 65 and 64 differ only in the logout reason.
            if (tip.getEquipId().equals(DeviceUtil.getDeviceId())) {
                LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.REMOVE_DEVICE));
            }
        } else if (customBase.getType() == 64) {
            DeviceKickEntity tip = JsonUtils.fromJson(simCustomTip.getCustom(), DeviceKickEntity.class);
            if (tip.getEquipId().equals(DeviceUtil.getDeviceId())) {
                LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.UNBIND_DEVICE));
            }
        } else if (customBase.getType() == 66) {
            // This branch alone catches every exception from parsing and emitting, printing it and
            // dropping the tip.
            try {
                PortalFusionSwitch entity = JsonUtils.fromJson(simCustomTip.getCustom(), PortalFusionSwitch.class);
                if (entity != null) {
                    // The multi flag is stored before the logout is emitted.
                    CommonHelper.setPortalMultiType(entity.getMultiFlag());
                    // The reason comes from doorAuth: 1 gives CAR_OPEN, 2 gives GEELY_OPEN, and
                    // any other value, such as 0, gives CLOSE.
                    LogoutMonitor.getInstance().emitter(new KickInfo(entity.getDoorAuth() == 1 ? KickInfo.REASON.PORTAL_FUSION_SWITCH_CAR_OPEN : (entity.getDoorAuth() == 2 ? KickInfo.REASON.PORTAL_FUSION_SWITCH_GEELY_OPEN : KickInfo.REASON.PORTAL_FUSION_SWITCH_CLOSE)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (customBase.getType() == 67) {
            UserStateTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), UserStateTip.class);
            // Types 67 to 70 each pass the parsed tip unchanged to one monitor.
            UserStateMonitor.getInstance().emitter(tip);
        } else if (customBase.getType() == 68) {
            RemoveSilenceTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), RemoveSilenceTip.class);
            GroupNoticeMonitor.getInstance().emitter(tip);
        } else if (customBase.getType() == 69) {
            CombineIMTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), CombineIMTip.class);
            DmSourceMonitor.getInstance().emitter(tip);
        } else if (customBase.getType() == 70) {
            CustomerAuthTip tip = JsonUtils.fromJson(simCustomTip.getCustom(), CustomerAuthTip.class);
            CustomerAuthMonitor.getInstance().emitter(tip);
        } else if (customBase.getType() == 71) {
            try {
                JSONObject object = new JSONObject(simCustomTip.getCustom());
                // getString throws JSONException when the key is absent. The catch below prints
                // it, so no event is sent.
                String terminal = object.getString("terminal");
                // Case is ignored, so "Android" also matches; any other terminal sends nothing.
                if ("android".equalsIgnoreCase(terminal)) {
                    EventBusUtil.sendMessage(new EventMessage<>(10004));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (customBase.getType() == 72) {
            try {
                JSONObject object = new JSONObject(simCustomTip.getCustom());
                String geelyToken = object.getString("geelyToken");
                // An empty token leaves both the stored token and the dialog flag unchanged.
                if (!TextUtils.isEmpty(geelyToken)) {
                    CommonHelper.setGeelyToken(geelyToken);
                    // The flag key carries the current user id, so only this user's flag is
                    // removed, after the new token is saved.
                    MFSPHelper.remove("is_show_geely_token_expired_dialog" + CommonHelper.getUserId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
