/*
 * Turns incoming group tip messages from the SDK into local messages of type 1012, each carrying a
 * GroupNotice serialized as JSON in its customer data. getMessage picks a notice type code for
 * each SDK message type and hands it to convert. convert builds the message shell with baseMessage
 * and the notice with createGroupNotice, then adds a role for code 12 only. Some inputs produce no
 * notice and return null: the user's own disband, info changes other than a name change,
 * non-foreground quits, and the two toggle types. Nothing is converted in the outgoing direction.
 */
package com.jallaza.im.data.adapter.common;

import com.alibaba.fastjson.JSON;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.GroupNoticeUtil;
import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.GroupNotice;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.sdkproxy.GroupNoticeReceiver;
import com.jallaza.imsdk.client.bean.group.SIMGroupRole;
import com.jallaza.imsdk.client.bean.group.tip.SIMGroupTipsForMember;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

@CommonAdapter(local = 1012,
               remote = { SIMMsgType.SYSTEM_DISBAND_GROUP, SIMMsgType.SYSTEM_REMOVED,
                          SIMMsgType.SYSTEM_QUIT, SIMMsgType.GROUP_CHANGE_ROLE, SIMMsgType.GROUP_JOIN,
                          SIMMsgType.GROUP_REMOVE_MEMBER, SIMMsgType.GROUP_MODIFY_GROUPINFO,
                          SIMMsgType.GROUP_QUIT, SIMMsgType.GROUP_CREATE,
                          SIMMsgType.GROUP_AT_TOGGLE, SIMMsgType.GROUP_INVITE_TOGGLE,
                          SIMMsgType.GROUP_ALL_FORBID, SIMMsgType.GROUP_MEMBER_FORBID })
public class GroupNoticeAdapter extends AbstractCommonAdapter {

    private static final String       TAG            = "GroupNoticeAdapter";
    private GroupNoticeReceiver mGroupReceiver = new GroupNoticeReceiver(
            BaseApplication.getInstance());

    // Returns null for any element that is not a group tip, and also for each skipped case below,
    // so callers must handle a null result.
    @Override
    public Message getMessage(SIMMessage message) {
        SIMElem simElem = message.getElem();
        if (!(simElem instanceof SIMGroupTipsElem)) {
            return null;
        }
        SIMGroupTipsElem groupTipsElem = (SIMGroupTipsElem) simElem;
        Message newMessage = null;
        XLog.i(TAG, "msgType:" + message.getMsgType());
        switch (message.getMsgType()) {
            case SYSTEM_DISBAND_GROUP:
                // 群解散，自己解散的群不生成通知
                if (!GroupNoticeUtil.isMe(groupTipsElem.getOpUserAccount())) {
                    newMessage = convert(message, 5);
                }
                break;
            // SYSTEM_REMOVED and GROUP_REMOVE_MEMBER both map to code 3, so the stored notice does
            // not show which of the two arrived.
            case SYSTEM_REMOVED:
                // 群成员减少
                newMessage = convert(message, 3);
                break;
            // SYSTEM_QUIT maps to the same code 4 as a foreground GROUP_QUIT.
            case SYSTEM_QUIT:
                newMessage = convert(message, 4);
                break;
            case GROUP_CHANGE_ROLE:
                newMessage = convert(message, 12);
                break;
            case GROUP_JOIN:
                newMessage = convert(message, 6);
                break;
            case GROUP_REMOVE_MEMBER:
                newMessage = convert(message, 3);
                break;
            case GROUP_MODIFY_GROUPINFO:
                //群信息变更
                if (isNameChange(groupTipsElem)) {
                    newMessage = convert(message, 17);
                }
                break;
            case GROUP_QUIT:
                int quitType = groupTipsElem.getQuitType();
                // Quit types other than Contants.GROUP_QUIT_FOREGROUND produce no notice.
                if (quitType == Contants.GROUP_QUIT_FOREGROUND) {
                    newMessage = convert(message, 4);
                }
                break;
            case GROUP_CREATE:
                newMessage = convert(message, 16);
                break;
            case GROUP_ALL_FORBID:
                newMessage = convert(message, 18);
                break;
            case GROUP_MEMBER_FORBID:
                newMessage = convert(message, 19);
                break;
            // GROUP_AT_TOGGLE and GROUP_INVITE_TOGGLE are listed in the annotation but have no
            // case, so they reach here and return null.
            default:
                XLog.w(TAG, "timElem.getType()：" + message.getMsgType());
                break;
        }
        if (newMessage == null) {
            XLog.w(TAG, "group message is null: type=" + message.getMsgType());
        }
        return newMessage;
    }

    /**
     * 信息转换
     * 
     * @param simMessage
     * @param msgType
     * @return
     */
    public static Message convert(SIMMessage simMessage, int msgType) {
        // The cast assumes the element is a group tip; getMessage checks this before it calls, but
        // other callers of this public method must check too.
        SIMGroupTipsElem groupTipsElem = (SIMGroupTipsElem) simMessage.getElem();
        Message cMessage = baseMessage(simMessage, groupTipsElem.getGroupId());
        GroupNotice groupNotice = createGroupNotice(groupTipsElem, msgType);
        // Code 12 additionally records the new role as a Role ordinal: MANAGER, OWNER and NORMAL
        // map to their counterparts, and any other value, including null, maps to NOT_MEMBER.
        if(msgType==12){
            SIMGroupRole simGroupRole = groupTipsElem.getRole();
            if(simGroupRole == SIMGroupRole.MANAGER){
                groupNotice.setRole(Role.MANAGER.ordinal());
            }else if(simGroupRole == SIMGroupRole.OWNER){
                groupNotice.setRole(Role.OWNER.ordinal());
            }else if(simGroupRole == SIMGroupRole.NORMAL){
                groupNotice.setRole(Role.MEMBER.ordinal());
            }else{
                groupNotice.setRole(Role.NOT_MEMBER.ordinal());
            }
        }
        // Readers of type 1012 messages must parse customer data back into a GroupNotice, because
        // the notice is stored only as this JSON string.
        String jsonGroupNotice = JSON.toJSONString(groupNotice);
        cMessage.setCustomerData(jsonGroupNotice);
        return cMessage;
    }

    // True only when isHuman is set and the changed-key list contains 0. For example, a human
    // change with keys [2, 0] returns true, while keys [2], an empty list or a null list return
    // false.
    public static boolean isNameChange(SIMGroupTipsElem groupTipsElem) {
        boolean b = groupTipsElem.isHuman();
        List<Integer> lst = groupTipsElem.getGroupDetailChangedKeys();
        if (b && lst != null && lst.size() > 0 && lst.contains(0)) {
            return true;
        }
        return false;
    }

    // Builds the common shell: type 1012, the group id as session id, and the receive time from
    // the calibrated clock rather than the packet time, which becomes the create time. Read
    // progress is stored as "read/all", so 3 of 10 read gives "3/10".
    private static Message baseMessage(SIMMessage timMessage, String sessionId) {
        Message cMessage = new Message();
        cMessage.setMsgType(1012);
        cMessage.setSessionId(sessionId);
        cMessage.setMessageId(timMessage.getMsgId());
        cMessage.setReceiveTime(TimeCalibrator.getIntance().getTime());
        cMessage.setCreateTime(timMessage.getPacketTime());
        cMessage.setSender(timMessage.getSender());
        cMessage.setBoxType(1);
        cMessage.setChannel(timMessage.getChannelType().getValue());
        cMessage.setReadPercent(String.valueOf(timMessage.getPReaded()).concat("/")
                .concat(String.valueOf(timMessage.getPAll())));
        cMessage.setVarStatus(timMessage.getVarStatus());
        return cMessage;
    }

    // Group notices are never converted back into SDK messages.
    @Override
    public SIMMessage getSIMMessage(Message message) {
        return null;
    }

    private static GroupNotice createGroupNotice(SIMGroupTipsElem groupTipsElem,
            int type) {
        List<SIMGroupTipsForMember> tipsForMembers = groupTipsElem.getMembers();
        List<String> accounts = new ArrayList<>() ;
        List<String> memberNames = new ArrayList<>() ;
        // When members are present, accounts and names are filled in the same order, so index i
        // refers to the same member in both lists. Without members, accounts come from getUserIds
        // and the name list stays empty.
        if(tipsForMembers!=null){
            for(SIMGroupTipsForMember member:tipsForMembers){
                accounts.add(member.getAccount());
                memberNames.add(member.getName());
            }
        }else{
            accounts = groupTipsElem.getUserIds() ;
        }
        // The builder copies every tip field whatever the type code, so fields that do not apply
        // to a notice type are still stored as the SDK gives them.
        GroupNotice groupNotice = new GroupNotice.Builder()
                .groupName(groupTipsElem.getGroupName()).type(type)
                .joinType(groupTipsElem.getJoinType())
                .createType(groupTipsElem.getCreateType())
                .quitType(groupTipsElem.getQuitType())
                .manipulator(groupTipsElem.getOpUserAccount())
                .manipulatorName(groupTipsElem.getOpUserName())
                .manipulateds(accounts)
                .manipulatedNames(memberNames)
                .forbidTime(groupTipsElem.getForbidTime())
                .toggle(groupTipsElem.getToggle())
                .userNames(groupTipsElem.getUserNames())
                .forbidStartTime(groupTipsElem.getForbidStartTime()
                ).build();
        return groupNotice;
    }

}
