/*
 * Screen that hosts an AddressFragment in the common fragment container, passes activity results
 * on to it and hides the keyboard when it pauses.
 */
package com.briroza.platform.common.module.selector.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jallaza.base.BaseActivity;
import com.briroza.platform.common.R;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.module.address.fragment.AddressFragment;

public class SelectActivity extends BaseActivity {

    Fragment mSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_fragment);

        // Looking the fragment up first reuses the one the fragment manager restores after
        // recreation, so a second AddressFragment is not added on top of it.
        mSelectFragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (mSelectFragment == null) {
            mSelectFragment = new AddressFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.common_fragment, mSelectFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the hosted fragment, whatever the request code.
        if (mSelectFragment != null) {
            mSelectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden through the current focus view before super.onPause runs.
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        super.onPause();
    }

}
