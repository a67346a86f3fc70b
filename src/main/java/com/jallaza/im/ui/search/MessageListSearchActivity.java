/*
 * Hosts the message search screen for one conversation. startForResult packs a session id, a
 * search condition and a serialized result into the intent, and onCreate copies those same three
 * extras into the fragment's arguments. The fragment is added only when the container holds none
 * yet, so an existing instance is reused rather than stacked.
 */
package com.jallaza.im.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;

public class MessageListSearchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        setContentView(R.layout.comm_fragment);
        MessageListSearchFragment messageListSearchFragment = (MessageListSearchFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (messageListSearchFragment == null) {
            messageListSearchFragment = MessageListSearchFragment.newInstance();
            Bundle arg = new Bundle();
            // These keys must match the ones startForResult writes and the ones
            // MessageListSearchFragment reads; a missing extra becomes a null argument.
            arg.putString("sessionId",getIntent().getStringExtra("sessionId"));
            arg.putString("condition",getIntent().getStringExtra("condition"));
            arg.putString("result",getIntent().getStringExtra("result"));
            messageListSearchFragment.setArguments(arg);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, messageListSearchFragment);
            transaction.commit();
        }
    }

    public static void startForResult(Activity activity, String sessionId, String condition, String result) {
        Intent intent = new Intent(activity, MessageListSearchActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("condition", condition);
        intent.putExtra("result", result);
        activity.startActivity(intent);
    }

}
