/*
 * Shows a red-packet message as an image card with its text, and a tap opens the claim flow.
 * showContent sets the text, then picks the claimed or unclaimed artwork from the message's darken
 * flag. It then either locks the card when CommonHelper reports red packets as unavailable, or
 * wires a tap to RedPacketRouter with the message's order id and message id.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.briroza.platform.common.helper.CommonHelper;
import com.peldetor.router.RedPacketRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChatRedPacketImageItemView extends BaseChatItemView {
    ConstraintLayout root;
    TextView tv_red_packet_content;
    ImageView iv_red_packet;
    View flowView;

    public ChatRedPacketImageItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        root = mView.findViewById(R.id.red_packet_root);
        tv_red_packet_content = mView.findViewById(R.id.tv_red_packet_content);
        iv_red_packet = mView.findViewById(R.id.iv_red_packet);
        flowView = mView.findViewById(R.id.view_flow);
    }

    @Override
    void showContent() {
        String content = mMessageData.getBody();

        // An empty body skips setText, so the text view keeps whatever it already holds.
        if (!TextUtils.isEmpty(content))
            tv_red_packet_content.setText(content);
        int resId = mMessageData.isRedDarkenFlag() ? R.drawable.icon_red_packet_receive : R.drawable.icon_red_packet_unreceive;
        iv_red_packet.setBackgroundResource(resId);
        // When the check fails, the overlay is always shown, the text is replaced, and no click
        // listener is set here.
        if (!CommonHelper.isShowRedPacket()){
            flowView.setVisibility(View.VISIBLE);
            tv_red_packet_content.setText("未部署,无法领取");
        }else {
            // With the feature available, the overlay appears only on darkened packets.
            flowView.setVisibility(!mMessageData.isRedDarkenFlag() ? View.GONE : View.VISIBLE);
            root.setOnClickListener(view -> {
                // The view's context is cast to Activity, so the card must be inflated with an
                // Activity context.
                RedPacketRouter.receivePacket((Activity) view.getContext(),mMessageData.getOrderId(),mMessageData.getMessageId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    View getChatMenuAnchor() {
        return root;
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_red_packet_image;
    }
}
