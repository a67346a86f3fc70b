/*
 * Hosts the read/unread list screen. start() packs the chosen Message into the intent under
 * EXTRA_MSG, and onCreate places a ReadListFragment in common_fragment, which reads that extra
 * back from the activity's intent.
 */
package com.jallaza.im.ui.readlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;

public class ReadListActivity extends BaseActivity {

    /**
     * Intent key for the Message parcelable; ReadListFragment reads it back with this same key.
     */
    public static final String EXTRA_MSG = "message";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.comm_fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ReadListFragment fragment = (ReadListFragment) fragmentManager.findFragmentById(R.id.common_fragment);
        // Adds the fragment only when the container does not already hold one, so two copies are
        // never stacked in common_fragment.
        if (fragment == null) {
            fragment = ReadListFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, fragment);
            transaction.commit();
        }

    }

    public static void start(Context context, Message message){
        Intent intent = new Intent(context, ReadListActivity.class);
        intent.putExtra(EXTRA_MSG, message);
        context.startActivity(intent);
    }
}
