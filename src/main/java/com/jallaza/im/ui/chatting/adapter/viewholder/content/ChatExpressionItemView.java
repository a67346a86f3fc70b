package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;
import com.jallaza.im.preview.PreGifActivity;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.expression.ExpressionManagerActivity;
import com.jallaza.im.ui.util.ImageUtil;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

/**
 * Custom sticker message. A tap opens the sticker full size; the menu can add it to the user's own
 * stickers.
 */
public class ChatExpressionItemView extends BaseChatItemView {

    ImageView mExpression;

    public ChatExpressionItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mExpression = mView.findViewById(R.id.expression);
    }

    @Override
    void showContent() {
        ExpressionInfo info = mMessageData.getExpressionInfo();
        ImageUtil.resizeImageView(mExpression, info.getWidth(), info.getHeight(),
                ImageConstant.MIN_IMAGE_WIDTH, ImageConstant.MIN_IMAGE_HEIGHT,
                ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
        MFImageHelper.setImageViewForGif(info.getImgUrl(), mExpression, R.drawable.chat_expression_default);
        mExpression.setOnClickListener(v -> PreGifActivity.start(mView.getContext(), info.getImgUrl(), null, null));
    }

    @Override
    protected void addExpression() {
        ExpressionInfo info = mMessageData.getExpressionInfo();
        mMessagesAdapter.getChattingPresenter().addExpression(info.getImgMd(), info.getImgUrl(), () ->
                new PeldetorAlertDialog.Builder(mView.getContext())
                        .setTitle(R.string.chat_expression_upper_limit)
                        .setCancel(R.string.cancel)
                        .setConfirm(R.string.expression_manager_title)
                        .setOnCancelListener((dialog, view) -> dialog.dismiss())
                        .setConfirmListener((dialog, view) -> {
                            dialog.dismiss();
                            ExpressionManagerActivity.start(mView.getContext());
                        })
                        .create().show());
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_expression;
    }

    @Override
    View getChatMenuAnchor() {
        return mExpression;
    }
}
