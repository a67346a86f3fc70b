package com.ixvenor.eop.module.mine.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.im.common.Contants;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;

/**
 * Feedback is taken by the customer-service IM accounts: this opens the chat with the account the
 * mine drawer's service entry picks for the user, then closes.
 */
public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "FeedbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long index = 0;
        try {
            index = Long.parseLong(CommonHelper.getUserId()) % 3;
        } catch (NumberFormatException e) {
            XLog.e(TAG, e);
        }
        ChattingActivity.start(this, Contants.IM_SERVICE_List[(int) index], "", ChattingActivity.FromType.CARD);
        finish();
    }
}
