/*
 * Hosts ContactsFragment in the common fragment container for contact selection, passes activity
 * results to it, and releases SelectManager when the user presses back.
 */
package com.peldetor.contacts.selector;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jallaza.base.BaseActivity;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.peldetor.contacts.main.ContactsFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibContacts;

@Route(path = LibContacts.activity_contactsSelect)
public class ContactsSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_fragment);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found. This avoids stacking two copies.
        mContactsFragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (mContactsFragment == null) {
            mContactsFragment = ContactsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, mContactsFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mContactsFragment != null) {
            // Results sent to this activity are passed on to the fragment as well.
            mContactsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    Fragment mContactsFragment;

    @Override
    public void onBackPressed() {
        // The selection state is released before the default back handling runs.
        SelectManager.release();
        super.onBackPressed();
    }
}
