/*
 * Shows a red-packet notice as one line of text with a coloured, clickable stretch that opens the
 * packet list. The notice can say the packet was received, expired or fully claimed. showContent
 * picks the localized string by message type and chooses the span offsets by whether the locale's
 * country is CN. It then attaches a ClickableSpan and a touch listener that resolves taps to that
 * span.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.RedPacketNotice;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.briroza.platform.framework.utils.JsonUtils;
import com.peldetor.router.RedPacketRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChatRedPacketMessageItemView extends BaseChatItemView {
    TextView tvRoot;

    public ChatRedPacketMessageItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        tvRoot = mView.findViewById(R.id.root);
    }

    @Override
    void showContent() {
        int msgType = mMessageData.getMsgType();
        Context mContext = tvRoot.getContext();
        String content = "";
        int color = mContext.getResources().getColor(R.color.color_F25252);
        // Parsed for every message type, though only the received case reads it.
        RedPacketNotice bean = JsonUtils.fromJson(mMessageData.getCustomerData(), RedPacketNotice.class);
        String lang = mContext.getResources().getConfiguration().locale.getCountry();
        boolean chinese = lang.equals("CN");
        // Default range is 0 to 3, which the expired case keeps in the CN locale.
        int start = 0;
        int end = 3;
        switch (msgType) {
            //接受 16
            case 16:
                content = mContext.getString(R.string.receive_red_packet, bean.getOpUserName());
                // Offsets count back from the end of the formatted string, so the link stays on
                // its tail whatever the name length. In CN a 10-character string gives start 7 and
                // end 7 + 3 - 1 = 9; elsewhere start is length - 12 and end is length - 1.
                if (!chinese) {
                    start = content.length() - 12;
                    end = start + 11;
                }else {
                    start = content.length() - end;
                    end = start + end - 1;
                }
                break;
            //过期 18
            case 18:
                content = mContext.getString(R.string.red_packet_past_due);
                // Outside CN the expired link spans offsets 0 to 11.
                end = chinese ? end : 11;
                break;
            //领取完, 没有人领的红包信息 17
            case 17:
                content = mContext.getString(R.string.red_packet_receive_finish);
                if (chinese){
                    start = 2;
                    end = 5;
                }else {
                    start = 4 ;
                    end = 15;
                }
                break;
        }
        // Any message type other than 16, 17 or 18 leaves content empty and reaches the plain
        // setText below.
        if (!TextUtils.isEmpty(content)) {
            SpannableString span = new SpannableString(content);
            int finalStart = start;
            int finalEnd = end;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick( View view) {
                    RedPacketRouter.go2PacketList(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Paints the span in the F25252 colour without the default link underline.
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, finalStart, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvRoot.setText(span);
            // On ACTION_UP the touch point is shifted by the padding and scroll into text
            // coordinates. It is then mapped to a line and a character offset, and the first
            // ClickableSpan at that offset is clicked. Returning true consumes every event, so the
            // TextView's own touch handling never runs.
            tvRoot.setOnTouchListener((view, event) -> {
                int action = event.getAction();
                TextView widget = (TextView) view;
                Object text = widget.getText();
                if (text instanceof Spanned) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        ClickableSpan[] link = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
                        if (link.length != 0)
                            link[0].onClick(widget);
                    }
                }
                return true;
            });
        } else {
            tvRoot.setText(content);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_red_packet_message;
    }

    @Override
    View getChatMenuAnchor() {
        // Returns null, so this row supplies no anchor view for the chat menu.
        return null;
    }
}
