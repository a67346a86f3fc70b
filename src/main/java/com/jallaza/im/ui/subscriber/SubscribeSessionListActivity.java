/*
 * Hosts SubscribeSessionFragment under a top bar with a back button and the subscription title.
 */
package com.jallaza.im.ui.subscriber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.peldetor.common.AppManager;

public class SubscribeSessionListActivity extends BaseActivity {

    /**
     * Launches from whatever activity AppManager reports on top, so one must exist.
     */
    public static void start() {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(topActivity,SubscribeSessionListActivity.class);
        topActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_session);
        initTopBar(this);
        addFragment();
    }

    private void addFragment() {
        // After recreation the fragment manager restores the fragment into this container, so
        // adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.common_fragment) != null) {
            return;
        }
        SubscribeSessionFragment subscribeSessionFragment = new SubscribeSessionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, subscribeSessionFragment).commit();
    }

    private void initTopBar(Activity context) {
        TopBar.inflate(context).leftImg(R.drawable.top_back_black, v -> {
            onBackPressed();
        })
                .title(R.string.subscript);
    }
}
