/*
 * Hosts a download screen for one chat Message before it is forwarded, using the shared
 * single-fragment layout. Callers use start to put the Message in the Intent under MSG, and the
 * fragment reads it from there. Activity results are passed on to the fragment, which closes the
 * screen unless the result is OK.
 */
package com.jallaza.im.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;

public class DownLoadActivity extends BaseActivity {

    public static final String MSG = "msg";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the fragment manager restores no saved
        // fragments, so the lookup below finds nothing after recreation.
        super.onCreate(null);
        setContentView(R.layout.comm_fragment);
        // Reuses a fragment that is already attached, so a second one is not stacked in the same
        // container.
        DownLoadFragment downLoadFragment = (DownLoadFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (downLoadFragment == null) {
            downLoadFragment = DownLoadFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, downLoadFragment);
            transaction.commit();
        }
    }

    public static void start(Activity context, Message message) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        intent.putExtra(MSG, message);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.common_fragment).onActivityResult(requestCode, resultCode, data);
    }
}
