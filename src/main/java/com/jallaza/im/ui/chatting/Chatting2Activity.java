/*
 * Chat screen variant that reuses ChattingActivity and adds two launchers, one opening a session
 * from a search hit and one from a marked message. Each launcher puts the session, a title and a
 * from_type into the Intent extras.
 */
package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jallaza.im.data.persistence.Message;

public class Chatting2Activity extends ChattingActivity {
    public static void startForSearch(Activity activity, String session, Message message,
                                      String title, String searchKey) {
        Intent intent = new Intent(activity, Chatting2Activity.class);
        intent.putExtra("session", session);
        // Without a message, only the session, title, search key and from_type are sent, so the
        // message id extra is absent.
        if (message != null) {
            intent.putExtra("message", message.getMessageId());
        }
        intent.putExtra("title", title);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("from_type", FromType.HISTORY);
        activity.startActivity(intent);
    }

    public static void startFromMark(Context context, String session, String title,
                                     String messageId) {
        Intent intent = new Intent(context, Chatting2Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("session", session);
        intent.putExtra("sign_msg", messageId);
        intent.putExtra("from_type", FromType.SIGN_LIST);
        context.startActivity(intent);
    }
}
