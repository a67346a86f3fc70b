package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.PatternUtil;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.briroza.platform.framework.utils.ScreenUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Plain text message bubble with links and phone numbers made clickable.
 */
public class ChatTextItemView extends BaseChatItemView {

    TextView mContent;

    public ChatTextItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_content);
    }

    @Override
    void showContent() {
        mContent.setMaxWidth(ScreenUtils.getScreenWidth(mView.getContext()) - ScreenUtils.dp2px(mView.getContext(), 128));
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        mContent.setOnClickListener(null);

        // The message found by a search is highlighted for a moment, then shown plain.
        if (!TextUtils.isEmpty(mMessagesAdapter.getLocateMsgId())
                && mMessagesAdapter.getLocateMsgId().equals(mMessageData.getMessageId())
                && mMessagesAdapter.getLocateMode() == MessagesAdapter.LocateMode.SEARCH) {
            String searchKey = mMessagesAdapter.getAnchorKey();
            if (!TextUtils.isEmpty(searchKey)) {
                mMessagesAdapter.setLocateMsgId(null);
                mMessagesAdapter.setAnchorKey(null);
            }
            SpannableString ss = PatternUtil.getSpannableBgColor(getRichTextAndUrlSpannable(mContent, mMessageData.getBody()), searchKey, "#4D000000");
            String messageId = mMessageData.getMessageId();
            Single.timer(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> refreshAsync(messageId,
                            () -> mContent.setText(getRichTextAndUrlSpannable(mContent, mMessageData.getBody()))));
            mContent.setText(ss);
        } else {
            mContent.setText(getRichTextAndUrlSpannable(mContent, mMessageData.getBody()));
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_text_from;
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }
}
