/*
 * Text row for merged messages: shows the body of text and reply messages (orgMsgType 1 and 10007)
 * with emotion spans, and fixed strings for voice (2), dynamic emotion (11) and any other type.
 */
package com.jallaza.im.ui.seriesmsg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;

public class TextViewHolder extends SeriesMessageViewHolder {

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    void doBindView(Message messageData, UserInfo info) {
        super.doBindView(messageData, info);
        Context context = itemView.getContext();
        // Cleared on each bind so a reused view drops any listener from an earlier bind.
        itemView.setOnClickListener(null);
        int orgMsgType = messageData.getOrgMsgType();
        if (orgMsgType == 2) {
            showContent(context.getString(R.string.conversation_voice));
        } else if (orgMsgType==11){
            showContent(context.getString(R.string.dynamic_emotion));
        }else if (orgMsgType == 1 || orgMsgType == 10007) {
            showContent(messageData.getBody());
        } else {
            showContent(context.getString(R.string.chat_unknown_type));
        }
    }

    private void showContent(String content){
        TextView contentText = itemView.findViewById(R.id.content);
        // Null or empty content is set as is, skipping span conversion.
        if (TextUtils.isEmpty(content)){
            contentText.setText(content);
        }else {
            contentText.setText(EmotionSpanUtil.getInstance().getMotionSpannable(content, contentText));
        }
    }
}
