/*
 * Hosts the main search fragment and defines the intent extra keys that callers and fragments
 * share. start opens it with a slide-in animation, signalled by the anim extra. startForResult
 * instead passes which kinds of result to include, a forward flag and a message, and waits for a
 * result. Results coming back to this activity are handed on to the fragment in the common
 * container, and going back hides the keyboard first.
 */
package com.jallaza.im.ui.search;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;

import androidx.fragment.app.FragmentTransaction;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;

public class SearchActivity extends BaseActivity {


    /**
     * These are intent extra keys. Readers such as MessageListSearchFragment refer to the
     * constants, so the string values must stay stable.
     */
    public static final String NOT_TO_USER_DETAIL = "notToUserDetail";

    public static final String HAS_USER = "hasUser";
    public static final String HAS_GROUP = "hasGroup";
    public static final String HAS_MESSAGE = "hasMessage";
    public static final String IS_FORWARD = "isForward";
    public static final String MSG = "msg";
    public static final String SELECT_PARAM = "selectParam";
    public static final String FRIEND_AND_PHONECONTACT = "friendAndPoneContact";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.comm_fragment);
        initStatus0();
        SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, searchFragment);
            transaction.commit();
        }
        // Only start sets this flag, so launches through startForResult get no custom window
        // transition.
        if(getIntent().getBooleanExtra("anim",false)) {
            getWindow().setEnterTransition(new Slide());
            getWindow().setReturnTransition(new Fade());
        }
    }



    /**
     * context must be an Activity, since it is cast to build the scene transition options.
     */
    public static void start(Context context,boolean notToUserDetail) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(NOT_TO_USER_DETAIL, notToUserDetail);
        intent.putExtra("anim",true);
        context.startActivity(intent,ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    public static void startForResult(Activity activity, boolean hasUser, boolean hasGroup, boolean hasMesage, boolean isForward, Message message,int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(HAS_USER, hasUser);
        intent.putExtra(HAS_GROUP, hasGroup);
        intent.putExtra(HAS_MESSAGE, hasMesage);
        intent.putExtra(IS_FORWARD, isForward);
        intent.putExtra(MSG, message);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on the fragment added in onCreate being in the container, because the lookup
        // result is used directly.
        getSupportFragmentManager().findFragmentById(R.id.common_fragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard of the focused view before leaving.
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        super.onBackPressed();
    }
}
