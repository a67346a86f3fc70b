/*
 * Hosts the group declaration screen. start passes a group id under GROUP_ID. onCreate shows a
 * single container layout and places a GroupDeclareFragment in it, reusing one already in the
 * container rather than adding another.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;

public class GroupDeclareActivity extends BaseActivity {
    public static final String GROUP_ID = "groupId";

    public static void start(Activity context, String groupId) {
        Intent intent = new Intent(context, GroupDeclareActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only null is handed to the superclass, not the saved state.
        super.onCreate(null);
        setContentView(R.layout.comm_fragment);
        GroupDeclareFragment fragment = (GroupDeclareFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        // A fresh fragment is created and committed only when the container holds none.
        if (null == fragment) {
            fragment = GroupDeclareFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.common_fragment, fragment);
            ft.commit();
        }
    }
}
