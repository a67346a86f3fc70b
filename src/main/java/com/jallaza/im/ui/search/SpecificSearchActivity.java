package com.jallaza.im.ui.search;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.module.selector.data.Selector;

/**
 * Search within one category (contacts, outsiders, mutual trust, groups, chats, messages): hosts
 * SpecificSearchFragment. The category comes in the "searchType" extra (contacts when absent) and
 * the text to search in "condition"; the fragment reads the other extras from this intent.
 */
public class SpecificSearchActivity extends BaseActivity {

    public static final String SEARCH_TYPE = "searchType";
    public static final String CONDITION = "condition";

    /**
     * @param sharedView the search bar the screen grows from, or null for no transition
     */
    public static void start(View sharedView, Activity activity, String searchType, String condition, boolean notToUserDetail) {
        Intent intent = new Intent(activity, SpecificSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(CONDITION, condition);
        intent.putExtra(SearchActivity.NOT_TO_USER_DETAIL, notToUserDetail);
        if (sharedView != null) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, "search").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Forward mode: the chosen user or group comes back as the "user" or "group" extra.
     */
    public static void startForResult(Activity activity, String searchType, String condition, boolean isForward, Message message, int requestCode) {
        Intent intent = new Intent(activity, SpecificSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(CONDITION, condition);
        intent.putExtra(SearchActivity.IS_FORWARD, isForward);
        intent.putExtra(SearchActivity.MSG, message);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Selection mode: the choices are kept by the selector's SelectManager.
     */
    public static void startForResult(Activity activity, String searchType, String condition, Selector selector, boolean notToUserDetail, int requestCode) {
        Intent intent = new Intent(activity, SpecificSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(CONDITION, condition);
        intent.putExtra(SearchActivity.SELECT_PARAM, selector);
        intent.putExtra(SearchActivity.NOT_TO_USER_DETAIL, notToUserDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_fragment);
        initStatus0();
        if (getSupportFragmentManager().findFragmentById(R.id.common_fragment) == null) {
            SpecificSearchFragment fragment = SpecificSearchFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(SEARCH_TYPE, getIntent().getStringExtra(SEARCH_TYPE));
            args.putString(CONDITION, getIntent().getStringExtra(CONDITION));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, fragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        super.onBackPressed();
    }
}
