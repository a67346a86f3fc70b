/*
 * Shows a system notice line: showContent sets its only TextView to the text GroupNoticeUtil
 * builds from the message's custom data and context. getChatMenuAnchor returns null, whereas the
 * subscription views anchor on their bubble.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.GroupNoticeUtil;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;

public class ChatSysNotifyItemView extends BaseChatItemView {

    TextView mContent;

    public ChatSysNotifyItemView(MessagesAdapter adapter) {
        super(adapter);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_sys_notify;
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_sys_notify_content);
    }

    @Override
    void showContent() {
        mContent.setText(GroupNoticeUtil.getDisplayGroupNotice(mMessageData.getCustomerData(), mView.getContext()));
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }
}
