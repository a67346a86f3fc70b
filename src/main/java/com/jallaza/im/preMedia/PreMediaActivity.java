/*
 * Hosts PreMediaFragment in a single container and forwards activity results to it; start passes
 * along the session id that the fragment reads from the intent.
 */
package com.jallaza.im.preMedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;

public class PreMediaActivity extends BaseActivity {


    public static final String SESSION_ID = "sessionId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.comm_fragment);
        PreMediaFragment fragment = (PreMediaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment);
        // Adds a fragment only when none is attached to the container yet, so a fragment that is
        // already present is not duplicated.
        if (fragment == null) {
            fragment = PreMediaFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, fragment);
            transaction.commit();
        }
    }

    /**
     * 进入会话媒体页面
     * @param activity
     * @param sessionId
     */
    public static void start(Activity activity, String sessionId) {
        Intent intent = new Intent(activity, PreMediaActivity.class);
        // PreMediaFragment.initData reads this extra to learn which session's media to load.
        intent.putExtra(SESSION_ID, sessionId);
        activity.startActivity(intent);
    }


    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        // Results arrive at the activity, so they are passed on to the fragment found in the
        // common container.
        fragment.onActivityResult(requestCode, resultCode, data);

    }
}
