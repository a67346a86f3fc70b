package com.jallaza.im.ui.group.vvm.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.user.entities.UserInfo;

/**
 * 创建群组: hosts the create fragment and the type-select fragment, which share one
 * GroupCreateViewModel. The members are the logged-in user, the optional user passed in and the
 * users checked in the selector. On success the result is RESULT_OK with the new group id under
 * GROUP_ID.
 */
public class GroupCreateActivity extends BaseActivity<BasePresenter> {

    public static final String GROUP_ID = "groupId";
    private static final String USER_INFO = "userInfo";
    private static final String OPEN_CHATTING = "openChatting";

    private GroupCreateViewModel mViewModel;
    private int mContainerId;

    /**
     * @param userInfo     a member besides the selected ones (the peer of a one-to-one chat), or null
     * @param openChatting whether the new group's chat is opened after it is created
     */
    public static void startForResult(Activity activity, UserInfo userInfo, boolean openChatting, int requestCode) {
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        intent.putExtra(USER_INFO, userInfo);
        intent.putExtra(OPEN_CHATTING, openChatting);
        activity.startActivityForResult(intent, requestCode);
    }

    public static GroupCreateViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(GroupCreateViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);

        mViewModel = obtainViewModel(this);
        mViewModel.syncData(toSelectUser(getIntent().getParcelableExtra(USER_INFO)));
        observe();
        mViewModel.getShowFragment().setValue(GroupCreateViewModel.CREATE_FRAGMENT);
    }

    private void observe() {
        mViewModel.getShowFragment().observe(this, which -> {
            Fragment fragment = which != null && which == GroupCreateViewModel.TYPE_SELECT_FRAGMENT
                    ? new GroupTypeSelectFragment() : new GroupCreateFragment();
            getSupportFragmentManager().beginTransaction().replace(mContainerId, fragment).commit();
        });
        mViewModel.getCreateSuccessEvent().observe(this, event -> {
            String groupId = event.getContentIfNotHandled();
            if (groupId == null) {
                return;
            }
            if (getIntent().getBooleanExtra(OPEN_CHATTING, false)) {
                ChattingActivity.start(this, groupId, mViewModel.getGroupName().getValue(),
                        ChattingActivity.FromType.CREATE_GROUP);
            }
            Intent data = new Intent();
            data.putExtra(GROUP_ID, groupId);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * The passed user counts as a colleague when it belongs to the logged-in user's company.
     */
    private static SelectUser toSelectUser(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        SelectUser user = new SelectUser();
        user.setUserId(TextUtils.isEmpty(userInfo.getId()) ? UserTypeUtil.toUserId(userInfo.getImNo()) : userInfo.getId());
        user.setImNo(userInfo.getImNo());
        user.setAdName(userInfo.getDisplayName());
        user.setAvatar(userInfo.getAvatar());
        user.setSameCrop(TextUtils.equals(userInfo.getCorpId(), CommonHelper.getLoginConfig().getmUserInfo().getCorpId()));
        return user;
    }
}
