/*
 * Turns an IM SDK group tips message into a local Message whose customer data holds a
 * JSON-serialized GroupNotice. Both convert methods follow one path: cast the message element to
 * SIMGroupTipsElem, fill the shared Message fields in baseMessage, build the notice in
 * createGroupNotice, set the role only for type 12, then store the JSON. One convert takes the
 * notice type from the caller. The other derives the type from the SDK message type and lets
 * isNameChange override it with 17.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.alibaba.fastjson.JSON;
import com.jallaza.im.data.persistence.GroupNotice;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.imsdk.client.bean.group.SIMGroupRole;
import com.jallaza.imsdk.client.bean.group.tip.SIMGroupTipsForMember;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 群消息转换
 */
public class GroupMessageConverter {
    private static final String TAG = "GroupMessageConverter";

    /**
     * The caller picks the notice type, and no name-change check is made here, so the given type
     * is stored as is.
     */
    public static Message convert( SIMMessage message,int type) {
        // Throws ClassCastException if the element is not a group tips element, so only group tips
        // messages may be passed in.
        SIMGroupTipsElem timElem = (SIMGroupTipsElem) message.getElem();
        Message localMessage = baseMessage(message, timElem.getGroupId());
        GroupNotice groupNotice = createGroupNotice(timElem, type);
        // 12: role change notice
        if (type == 12) {
            // Roles are stored by enum ordinal, so reordering the Role constants changes the
            // numbers written into serialized notices.
            SIMGroupRole imGroupRole = timElem.getRole();
            if (imGroupRole == SIMGroupRole.MANAGER) {
                groupNotice.setRole(Role.MANAGER.ordinal());
            } else if (imGroupRole == SIMGroupRole.OWNER) {
                groupNotice.setRole(Role.OWNER.ordinal());
            } else if (imGroupRole == SIMGroupRole.NORMAL) {
                groupNotice.setRole(Role.MEMBER.ordinal());
            } else {
                // Any other SDK role, including null, falls back to NOT_MEMBER.
                groupNotice.setRole(Role.NOT_MEMBER.ordinal());
            }
        }
        // Serialized after the role is set, so for type 12 the role is part of the JSON.
        localMessage.setCustomerData(JSON.toJSONString(groupNotice));
        return localMessage;
    }

    /**
     * True only when a person made the change and key 0 is among the changed detail keys. For
     * example, a human change with keys [0, 3] gives true, while keys [3] or a non-human change
     * gives false. A null key list also gives false.
     */
    public static boolean isNameChange(SIMGroupTipsElem timElem) {
        boolean isChangeName = false;
        boolean isHuman = timElem.isHuman();
        List<Integer> keys = timElem.getGroupDetailChangedKeys();
        if (isHuman && keys != null && keys.size() > 0 && keys.contains(0)) {
            isChangeName = true;
        }
        return isChangeName;
    }

    public static Message convert(SIMMessage message) {
        // Stays -1 for GROUP_MODIFY_GROUPINFO and any unlisted SDK type unless the name-change
        // check below replaces it.
        int type = -1;
        switch (message.getMsgType()) {
            case GROUP_CHANGE_ROLE:
                type = 12;
                break;
            case GROUP_JOIN:
                type = 6;
                break;
            case GROUP_QUIT:
                type = 4;
                break;
            case SYSTEM_DISBAND_GROUP:
                type = 5;
                break;
            case GROUP_REMOVE_MEMBER:
                type = 3;
                break;
            case GROUP_CREATE:
                type = 16;
                XLog.w(TAG, "timElem.getType()：" + message.getMsgType());
                break;
            // Removal by the system maps to the same type 3 as a member removal.
            case SYSTEM_REMOVED: type = 3; break;
            case GROUP_MODIFY_GROUPINFO:
                break;
            default:
                XLog.w(TAG, "timElem.getType()：" + message.getMsgType());
                break;
        }
        SIMGroupTipsElem timElem = (SIMGroupTipsElem) message.getElem();

        // Checked after the switch so it overrides whatever type was picked there. For example, a
        // GROUP_MODIFY_GROUPINFO tip from a person with key 0 becomes 17 instead of -1.
        if (isNameChange(timElem)) {
            // 17: group name change notice
            type = 17;
        }

        Message localMessage = baseMessage(message, timElem.getGroupId());
        GroupNotice groupNotice = createGroupNotice(timElem, type);
        // Same role mapping as in the two-argument convert; keep both in step when roles change.
        if (type == 12) {
            SIMGroupRole imGroupRole = timElem.getRole();
            if (imGroupRole == SIMGroupRole.MANAGER) {
                groupNotice.setRole(Role.MANAGER.ordinal());
            } else if (imGroupRole == SIMGroupRole.OWNER) {
                groupNotice.setRole(Role.OWNER.ordinal());
            } else if (imGroupRole == SIMGroupRole.NORMAL) {
                groupNotice.setRole(Role.MEMBER.ordinal());
            } else {
                groupNotice.setRole(Role.NOT_MEMBER.ordinal());
            }
        }
        localMessage.setCustomerData(JSON.toJSONString(groupNotice));
        return localMessage;
    }

    /**
     * Fills the fields common to every group notice: fixed message type 1012 and box type 1, the
     * group id as session id, plus the SDK message's id, sender, packet time, channel and status.
     */
    private static Message baseMessage(SIMMessage timMessage, String groupId) {
        Message localMessage = new Message();
        localMessage.setMsgType(1012);
        localMessage.setSessionId(groupId);
        localMessage.setMessageId(timMessage.getMsgId());
        // Receive time comes from the local calibrated clock, while create time keeps the SDK
        // packet time.
        localMessage.setReceiveTime(TimeCalibrator.getIntance().getTime());
        localMessage.setCreateTime(timMessage.getPacketTime());
        localMessage.setSender(timMessage.getSender());
        localMessage.setBoxType(1);
        localMessage.setChannel(timMessage.getChannelType().getValue());
        // Read ratio written as read count over total; 3 read out of 10 gives "3/10".
        String readPercent = String.valueOf(timMessage.getPReaded()).concat("/").concat(String.valueOf(timMessage.getPAll()));
        localMessage.setReadPercent(readPercent);
        localMessage.setVarStatus(timMessage.getVarStatus());
        return localMessage;
    }

    /**
     * Collects the affected members into two parallel lists, with account and name at the same
     * index. A null member list yields two empty lists rather than null.
     */
    private static GroupNotice createGroupNotice(SIMGroupTipsElem timElem, int type) {
        List<SIMGroupTipsForMember> membersBean = timElem.getMembers();
        List<String> memberAccounts = new ArrayList<>();
        List<String> memberNames = new ArrayList<>();
        if (membersBean != null) {
            for (SIMGroupTipsForMember memberBean : membersBean) {
                memberAccounts.add(memberBean.getAccount());
                memberNames.add(memberBean.getName());
            }
        }
        GroupNotice groupNotice = new GroupNotice.Builder()
                .groupName(timElem.getGroupName())
                .type(type)
                .joinType(timElem.getJoinType())
                .manipulator(timElem.getOpUserAccount())
                .manipulatorName(timElem.getOpUserName())
                .manipulateds(memberAccounts)
                .manipulatedNames(memberNames)
                .build();
        return groupNotice;
    }
}
