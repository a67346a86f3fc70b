/*
 * Turns group-chat notice payloads into display text. The JSON overload parses a GroupNotice with
 * fastjson, reads the actor's and the affected users' ids and names, and dispatches on the numeric
 * type code to one builder per event: create, rename, join, quit, remove, dismiss, role change and
 * the two mute toggles. Each builder picks a localized string resource, choosing a first-person
 * variant when isMe matches the actor or an affected id against the logged-in user. The
 * NoticeMessage overload handles only the removal and dismissal entries of the system message
 * list. Unrecognised type codes yield a fallback text.
 */
package com.jallaza.im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.data.persistence.GroupNotice;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.data.persistence.Role;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.XLog;

import java.util.List;

/**
 * 根据群聊通知消息的格式，返回完整的描述内容；
 * 根据　数据库存储的群通知消息，返回完整的描述内容；
 */
public class GroupNoticeUtil {

    private static final String TAG = "GroupNoticeUtil";

    public static String getDisplayGroupNotice(String json, Context context) {
        // A null parse result falls back to the unknown-notice text below. Malformed JSON makes
        // fastjson throw a JSONException, which is not caught here.
        GroupNotice groupNotice = JSON.parseObject(json, GroupNotice.class);
        XLog.d(TAG,"groupNotice:" + json);
        if (groupNotice == null) {
            return "未知的通知消息";
        }
        String manipulator = groupNotice.getManipulator();
        List<String> manipulatedList = groupNotice.getManipulateds();
        String manipulatorName = groupNotice.getManipulatorName();
        List<String> manipulatedNameList = groupNotice.getManipulatedNames();
        String groupName = groupNotice.getGroupName();


        //加入群聊的方式
        int addType = groupNotice.getJoinType();
        //用户角色类型
        int role = groupNotice.getRole();
        //管理员名称
        String managerName = manipulatorName == null ? "" : manipulatorName;
        // Type codes are raw numbers, and any code not listed returns the unknown-notice text. The
        // builders receive managerName rather than the raw name, so a missing actor name is
        // formatted as empty instead of the text "null".
        switch (groupNotice.getType()) {
            //创建群聊
            case 16:
                int createType = groupNotice.getCreateType();
                return noticeCreateGroup(context,managerName,createType);
            //修改群聊名称
            case 17:
                return noticeChangeGroupName(context, manipulator,managerName,groupName);
            //群聊添加成员
            case 6:
                return noticeJoin(context, manipulator,managerName,manipulatedList, manipulatedNameList, addType);
            //退出群聊
            case 4:
                return noticeQuit(context, managerName);
            //管理员将人移出群聊
            case 3:
                return noticeRemoveMember(context, manipulator,managerName, manipulatedList, manipulatedNameList);
            //解散群聊
            case 5:
                return noticeDismiss(context, manipulator,managerName);
            //设置管理员
            case 12:
                return noticeGroupManager(context, manipulator,managerName, manipulatedList, manipulatedNameList, role);
            //群禁言
            case 18:
                return noticeAllForbid(context, groupNotice.getToggle());
            //个人禁言
            case 19:
                return noticeMemberForbid(context, groupNotice);
            default:
                return "未知的通知消息";
        }
    }

    /**
     * 例：  管理员["你"]修改群名称["新名称"]
     * @param context
     * @return
     */
    public static String noticeChangeGroupName(Context context,String manipulator,String manipulatorName,String groupName) {
        // The actor sees a first-person text that carries only the new group name. Everyone else
        // also sees the actor's name.
        if(isMe(manipulator)) {
            return context.getString(R.string.group_change_name_manipulator,groupName);
        } else {
            return context.getString(R.string.group_change_name_others,manipulatorName,groupName);
        }
    }

    private static String noticeCreateGroup(Context context,String manipulatorName, int createType) {
        // Groups created by the organization get a fixed system text with no actor name.
        if(createType == Contants.GROUP_CREATE_ORGANIZATION) {
            return context.getString(R.string.system_organization_create);
        }
        return context.getString(R.string.group_notice_create,manipulatorName);
    }

    /**
     * 系统消息中通知
     * @param message
     * @param context
     * @return
     */
    public static String getDisplayGroupNotice(NoticeMessage message,Context context) {
        // Uses the same numeric codes as the JSON overload, 3 for removal and 5 for dismissal.
        // These texts name the group rather than any person.
        int type = message.getType();
        switch (type) {
            case 3:
                return sysNoticeRemoveMember(context,message);
            case 5:
                return sysNoticeDismiss(context,message);
            default:
                return "未知的通知类型";
        }
    }

    private static String sysNoticeRemoveMember(Context context,NoticeMessage message) {
        String groupName = message.getGroupName();
        return context.getString(R.string.system_notice_removed,groupName);
    }
    private static String sysNoticeDismiss(Context context,NoticeMessage message) {
        String groupName = message.getGroupName();
        return context.getString(R.string.system_notice_dismiss,groupName);
    }

    private static String noticeDismiss(Context context, String manipulator,String manipulatorName) {
        // When the viewer dissolved the group, the owner text omits the actor's name.
        if(isMe(manipulator)) {
            return context.getString(R.string.group_notice_owner_dimiss);
        }
        return context.getString(R.string.group_notice_dismiss,manipulatorName);
    }

    /**
     * 格式为[1],[2]
     * 1: manipulatorName ,当为自己的时候，显示为"你"
     * 2: manipulatedNameList ,[\u5f20\u4e09,"你"]
     * @param context
     * @return
     */
    private static String noticeJoin(Context context,
                                     String manipulator,String manipulatorName,
                                     List<String> manipulatedList,List<String> manipulatedNameList, int addType) {

        //添加到同一组织
        if(addType == 4) {
            // Join type 4 is checked before the actor, so this text is used whoever added the
            // members. Type 3 (QR code) and the other types then split on whether the viewer is
            // the actor.
            String names = buildNames(manipulatedList,manipulatedNameList);
            return context.getString(R.string.group_notice_join_organization,names);
        }
        if(isMe(manipulator)) {
            //自己通过二维码加群
            if(addType == 3) {
                String names = buildNames(manipulatedList,manipulatedNameList);
                return context.getString(R.string.group_notice_join_qrcode_manipulator,names);
            } else {
                //其他方式加群
                String names = buildNames(manipulatedList,manipulatedNameList);
                return context.getString(R.string.group_notice_join_manipulator,names);
            }
        } else {
            //通过二维码
            if(addType == 3) {
                String names = buildNames(manipulatedList,manipulatedNameList);
                // Argument order differs from the plain join text below: this resource takes the
                // joined names first and the actor second.
                return context.getString(R.string.group_notice_join_qrcode,names,manipulatorName);
            } else {
                //其他方式
                String names = buildNames(manipulatedList,manipulatedNameList);
                return context.getString(R.string.group_notice_join,manipulatorName,names);
            }

        }
    }

    /**
     * Joins display names with 、 and replaces the viewer's own name with 你. The first id in
     * manipulatedList that matches the viewer gives an index into the names list, so both lists
     * must share the same order. For example, ids [a, me, c] with names [A, M, C] give "A、你、C". A
     * null names list gives an empty string, and a null id list leaves every name as received.
     */
    public static String buildNames(List<String> manipulatedList,List<String> manipulatedNameList) {
        StringBuilder builder = new StringBuilder();
        int selfIndex = -1;
        if(manipulatedList != null) {
            for(int i =0 ; i < manipulatedList.size(); i++) {
                if(isMe(manipulatedList.get(i))) {
                    selfIndex = i;
                    break;
                }
            }
        }
        if(manipulatedNameList != null) {
            int size = manipulatedNameList.size();
            for(int i = 0 ; i < size ; i++) {

                // Only the first matching position is replaced, because the scan above stops at
                // the first match.
                if(selfIndex != -1 && i == selfIndex) {
                    builder.append("你");
                } else {
                    builder.append(manipulatedNameList.get(i));
                }
                // A separator goes between entries only, never after the last one.
                if(i != size-1) {
                    builder.append("、");
                }
            }
        }
        return builder.toString();
    }



    /**
     * 例：user1退出了群聊
     * @param context
     * @return
     */
    private static String noticeQuit(Context context,String manipulatorName) {
        return context.getString(R.string.group_notice_quit,manipulatorName);
    }

    /**
     * 情况:
     * 1. 将您移出了群聊
     * 2. 将user1移出了群聊
     * 3. user1将user2移出了群聊
     * @param context
     *@param manipulator
     * @param manipulatorName
     * @param manipulatedList
     * @param manipulatedNameList @return
     */
    private static String noticeRemoveMember(Context context,
                                             String manipulator,String manipulatorName,
                                             List<String> manipulatedList,List<String> manipulatedNameList) {

        // Unlike buildNames, this joins the names without substituting the viewer, so the viewer's
        // own name appears as received.
        String removedNames = "";

        //删除的成员昵称进行拼接
        if(manipulatedNameList != null) {
            for(int i = 0 ; i < manipulatedNameList.size();i++) {
                removedNames = removedNames.concat(manipulatedNameList.get(i));
                if(i != manipulatedNameList.size() -1) {
                    removedNames = removedNames.concat("、");
                }
            }
        }
        //情况一，自己是操作人:将某部分成员移除群聊
        if(isMe(manipulator)) {
            // The actor check comes first, so when the viewer removed members this text wins over
            // the "you were removed" case.
            return context.getString(R.string.group_notice_removed,removedNames);
        }
        //情况二,自己是移除的成员中:将您移除
        if(manipulatedList != null) {
            // When the viewer is among those removed, the text names only the actor and leaves out
            // the other removed members.
            for(String user : manipulatedList) {
                if(isMe(user)) {
                    return context.getString(R.string.group_notice_remove,manipulatorName);
                }
            }
        }
        //情况三,将某部分成员移除
        return context.getString(R.string.group_notice_remove_other,manipulatorName,removedNames);
    }

    /**
     * 情况一:将您设为管理员
     * 情况二:将user1设为管理员
     * 情况三:xxx将xxx设为管理员
     * 情况四:将user1撤销管理员
     * 情况五:xxx将xxx撤销管理员
     * 情况六:将user1设为群主
     * 情况七:将您设为群主
     * 情况八:xxx将您设为群主
     * @param context
     * @param manipulator
     * @param managerName
     * @param manipulatedList
     * @param manipulatedNameList
     * @param role
     * @return
     */
    //管理员设置
    private static String noticeGroupManager(Context context,
                                             String manipulator,String managerName,
                                             List<String> manipulatedList,List<String> manipulatedNameList,
                                             int role) {
        // Owner transfer uses only the first affected id and name. Manager changes list every name
        // through buildNames instead.
        String manipulatedName = "";
        String manipulated = "";
        if(manipulatedNameList != null && manipulatedNameList.size() > 0) {
            manipulatedName = manipulatedNameList.get(0);
        }
        if(manipulatedList != null && manipulatedList.size() > 0) {
            manipulated = manipulatedList.get(0);
        }
        // role is compared with enum ordinals, so reordering Role's constants changes which branch
        // a given code takes.
        if(role == Role.MANAGER.ordinal()) {
            if(isMe(manipulator)) {
                return context.getString(R.string.group_notice_add_manager,buildNames(manipulatedList,manipulatedNameList));
            } else {
                return context.getString(R.string.group_notice_other_set_manager,managerName,buildNames(manipulatedList,manipulatedNameList));
            }

        } else if(role == Role.MEMBER.ordinal()) {
            if(isMe(manipulator)) {
                return context.getString(R.string.group_notice_reduce_manager,buildNames(manipulatedList,manipulatedNameList));
            } else {
                return context.getString(R.string.group_notice_other_cancel_manager,managerName,buildNames(manipulatedList,manipulatedNameList));
            }
        } else if(role == Role.OWNER.ordinal()) {
            // Being the new owner is checked before being the actor, so a viewer who is the new
            // owner always gets the new-owner text.
            if(isMe(manipulated)) {
                return context.getString(R.string.group_notice_group_owner);
            }else if(isMe(manipulator)) {
                return context.getString(R.string.group_notice_change_ower,manipulatedName);
            } else {
                return context.getString(R.string.group_notice_owner,manipulatedName);
            }
        }
        // Any other role code gives an empty string rather than the unknown-notice text.
        return "";
    }

    /**
     * 判断传入的用户id是否为系统用户id并且是否当前登录用户
     * @param userId
     * @return
     */
    public static boolean isMe(String userId) {
        // Ids that fail the user-type check never match. Matching ids are converted by toUserId
        // and compared with the logged-in user's id, and TextUtils.equals treats two nulls as
        // equal.
        if(UserTypeUtil.isGeelyUser(userId)) {
            String systemId = UserTypeUtil.toUserId(userId);
            return TextUtils.equals(systemId, CommonHelper.getLoginConfig().getmUserInfo().getId());
        }
        return false;
    }

    /**
     * 群禁言状态改变
     * 打开XXX禁言
     * 关闭XXX禁言
     * @param context
     * @param toggle
     * @return
     */
    private static String noticeAllForbid(Context context,int toggle) {
        // Toggle 1 turns on the group-wide mute. Every other value, including 0, is shown as
        // turning it off.
        return context.getString(toggle == 1 ? R.string.group_open_all_forbid : R.string.group_close_all_forbid);
    }

    /**
     * 禁言、取消禁言
     * 在 XXX 被 XXX 管理员禁言（xxx分钟）
     * 在 XXX 被 XXX 管理员解除禁言
     * @param context
     * @return
     */
    private static String noticeMemberForbid(Context context,GroupNotice groupNotice) {

        if(groupNotice.getToggle() == 1) {
            // forbidTime is in minutes and is converted to milliseconds, so 30 becomes 30 × 60 ×
            // 1000 = 1800000. The long literals keep the product in long arithmetic, so large
            // values do not overflow int.
            return context.getString(R.string.forbid_by_mamager,groupNotice.getUserNames(),TimeUtil.getForbidTime(groupNotice.getForbidTime() * 60l * 1000l));
        } else {
            return context.getString(R.string.remove_forbid_by_manager,groupNotice.getUserNames());
        }
    }
}
