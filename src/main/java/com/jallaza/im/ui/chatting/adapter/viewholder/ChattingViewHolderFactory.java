/*
 * Turns a RecyclerView view type into a ready ChattingViewHolder by decoding a direction and a
 * message type from one int and building the matching chain of ChattingItemView nodes. Most
 * message types yield three nested nodes: a ChatLineItemViewWrapper outside, a send or receive
 * wrapper in the middle and the content node inside. Revokes, notices, some subscription layouts,
 * add-friend and red-packet result rows skip the middle layer, and the header skips both wrappers.
 * The returned holder is the one made by the outermost node. Types without a case fall back to an
 * unknown-content row.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder;

import android.view.ViewGroup;

import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatAddFriendItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatCombineItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatContactItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatCustomNoticeItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatExpressionItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatFileItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatGroupEventItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatHeaderItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatImageItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLinkItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLocationItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatMeetingItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatP2PVideoCallItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatRedPacketImageItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatRedPacketMessageItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatReplyItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatRevokeItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsBigImgItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsMultiArtsItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsSingleArtItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtAndImgItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSysNotifyItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatTextItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatTodoItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatUnknownItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatVideoItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatVoiceItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatLineItemViewWrapper;
import com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatReceiveItemViewWrapper;
import com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper;

/**
 * Holder 的 工厂
 */
public class ChattingViewHolderFactory {

    /**
     * Builds a fresh chain of nodes, all sharing the given adapter, on every call; parent is
     * handed only to the outermost node.
     */
    public static ChattingViewHolder getChattingItemViewHolder(MessagesAdapter adapter, ViewGroup parent, int viewType) {

        // 高位为消息方向(0 为发送，其余为接收)，低 14 位为消息类型
        int itemDirect = (viewType >> 28) & 7;//方向
        // Bits 14 to 27 and the sign bit are dropped, so view types differing only there build the
        // same row. Example: 0x10000004 gives direction 1 and type 4, a received image, while
        // plain 4 gives direction 0, a sent image.
        viewType = viewType & 0x3fff;//消息类型(文字、图片等)

        // Each branch builds the chain from the inside out: content node first, then, for
        // directional types, a send or receive wrapper chosen by itemDirect, then
        // ChatLineItemViewWrapper, whose getViewHolder supplies the result.
        switch (viewType) {
            case 1:  //文字
                // Only 0 counts as sent; every other direction value from 1 to 7 gets the receive
                // wrapper.
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatTextItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatTextItemView(adapter)), parent).getViewHolder();
                }
            case 2:  //语音
                if (itemDirect == 0) {
                    // Voice, video, image, file and call content nodes also receive itemDirect
                    // itself, unlike the other content nodes, which get only the adapter.
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatVoiceItemView(adapter, itemDirect)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatVoiceItemView(adapter, itemDirect)), parent).getViewHolder();
                }
            case 3:  //视频
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatVideoItemView(adapter, itemDirect)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatVideoItemView(adapter, itemDirect)), parent).getViewHolder();
                }
            case 4:  //图片
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatImageItemView(adapter, itemDirect)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatImageItemView(adapter, itemDirect)), parent).getViewHolder();
                }
            case 5:  //文件
            // Types 5, 10024 and 10034 all build the same file row.
            case 10024:
            case 10034:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatFileItemView(adapter, itemDirect)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatFileItemView(adapter, itemDirect)), parent).getViewHolder();
                }

            // 16383 is the largest value the 14-bit mask can yield. Revoked messages get no send
            // or receive wrapper, so their direction bits have no effect.
            case 16383: // 撤回
                return new ChatLineItemViewWrapper(new ChatRevokeItemView(adapter), parent).getViewHolder();
            case 11: // 表情
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatExpressionItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatExpressionItemView(adapter)), parent).getViewHolder();
                }
            // Built without a direction wrapper, so the sent and received forms of this type look
            // alike in structure.
            case 10009: // 自定义(客服服务)
                return new ChatLineItemViewWrapper(new ChatCustomNoticeItemView(adapter), parent).getViewHolder();

            case 9: // 合并消息
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatCombineItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatCombineItemView(adapter)), parent).getViewHolder();
                }

            case 10023: // 链接
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatLinkItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatLinkItemView(adapter)), parent).getViewHolder();
                }

            case 10: //客户端通知消息等(例如 “XXX” 加入聊天、“XXX”名字被修改)

                if (itemDirect == 0) {
                    // Group and client notices still go through the send or receive wrapper like
                    // ordinary content.
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatGroupEventItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatGroupEventItemView(adapter)), parent).getViewHolder();
                }

            /* 公众号 */
            case 10028:
                // The subscription text and text-with-image types, 10028 and 10027, keep direction
                // wrappers. The three article layouts below do not.
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatSubscriptionTxtItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatSubscriptionTxtItemView(adapter)), parent).getViewHolder();
                }

            case 10027:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatSubscriptionTxtAndImgItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatSubscriptionTxtAndImgItemView(adapter)), parent).getViewHolder();
                }

            // Types 10029, 10030 and 10031 skip the direction wrapper and ignore itemDirect.
            case 10029:  // 单条文字和图片微件 10029
                return new ChatLineItemViewWrapper(new ChatSubsSingleArtItemView(adapter), parent).getViewHolder();
            case 10030:  // 多条文字和图片微件 10030
                return new ChatLineItemViewWrapper(new ChatSubsMultiArtsItemView(adapter), parent).getViewHolder();
            case 10031: // 大图样式10031
                return new ChatLineItemViewWrapper(new ChatSubsBigImgItemView(adapter), parent).getViewHolder();
            /* 公众号 */

            case 1000: // 消息头
                // The header is the only type built without ChatLineItemViewWrapper;
                // ChatHeaderItemView takes the parent itself and is its own outermost node.
                return new ChatHeaderItemView(adapter, parent).getViewHolder();
            case 1012:  // 系统消息
                // System messages also skip the direction wrapper.
                return new ChatLineItemViewWrapper(new ChatSysNotifyItemView(adapter), parent).getViewHolder();

            case 10012: //呼叫
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatP2PVideoCallItemView(adapter, itemDirect)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatP2PVideoCallItemView(adapter, itemDirect)), parent).getViewHolder();
                }
            case 10025:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatContactItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatContactItemView(adapter)), parent).getViewHolder();
                }
            case 10026:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatLocationItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatLocationItemView(adapter)), parent).getViewHolder();
                }

            case 10033: // 会议
            // Types 10021, 10022 and 10033 share the meeting row.
            case 10021:
            case 10022:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatMeetingItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatMeetingItemView(adapter)), parent).getViewHolder();
                }

            case 10015:
                // Add-friend rows have no direction wrapper.
                return new ChatLineItemViewWrapper(new ChatAddFriendItemView(adapter), parent).getViewHolder();

            case 10007:
                if (itemDirect == 0) {
                    // Reply and to-do rows, 10007 and 10020, get the usual send or receive
                    // wrapper.
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatReplyItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatReplyItemView(adapter)), parent).getViewHolder();
                }
            case 10020:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatTodoItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatTodoItemView(adapter)), parent).getViewHolder();
                }

            // Type 12 gets the unknown-content row in the direction given by itemDirect, unlike
            // the fallback below, which is fixed to the receive side.
            case 12:
                if (itemDirect == 0) {
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatUnknownItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatUnknownItemView(adapter)), parent).getViewHolder();
                }

            case 15:
                if (itemDirect == 0) {
                    // Type 15 is directional, while 16, 17 and 18 below are not.
                    return new ChatLineItemViewWrapper(new ChatSendItemViewWrapper(new ChatRedPacketImageItemView(adapter)), parent).getViewHolder();
                } else {
                    return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatRedPacketImageItemView(adapter)), parent).getViewHolder();
                }

            case 16:  // 领红包消息
            case 17:
            case 18:
                // Types 16, 17 and 18 share one row with no direction wrapper.
                return new ChatLineItemViewWrapper(new ChatRedPacketMessageItemView(adapter), parent).getViewHolder();

            // The empty default leaves the switch, so unmatched types reach the fallback after it.
            default:

        }

        // Any type without a case ends here. For example, viewType 0x10000063 gives type 99 and
        // builds an unknown row with the receive wrapper; a sent message of an unknown type gets
        // the receive wrapper too.
        return new ChatLineItemViewWrapper(new ChatReceiveItemViewWrapper(new ChatUnknownItemView(adapter)), parent).getViewHolder();
    }


}
