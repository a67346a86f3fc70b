package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.ContactInfo;
import com.jallaza.im.databinding.ChattingItemContactBinding;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.framework.helper.MFImageHelper;

/**
 * Contact card: avatar and name of the shared user; a tap opens the user's detail page.
 */
public class ChatContactItemView extends BaseChatItemView {

    private ChattingItemContactBinding mBinding;

    public ChatContactItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mBinding = ChattingItemContactBinding.bind(mView);
    }

    @Override
    void showContent() {
        reInitContentWidth(mBinding.content);
        mBinding.content.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        BaseBean<ContactInfo> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), ContactInfo.class);
        if (baseBean == null || baseBean.getData() == null) {
            mBinding.name.setText("");
            mBinding.avatar.setImageResource(R.drawable.default_avatar_icon);
            mBinding.content.setOnClickListener(null);
            return;
        }
        ContactInfo contact = baseBean.getData();
        mBinding.name.setText(contact.getUserName());
        MFImageHelper.setImageView(contact.getAvatar(), mBinding.avatar, R.drawable.default_avatar_icon);
        mBinding.content.setOnClickListener(v -> toUserDetailActivity(contact.getUserId()));
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_contact;
    }

    @Override
    View getChatMenuAnchor() {
        return mBinding.content;
    }
}
