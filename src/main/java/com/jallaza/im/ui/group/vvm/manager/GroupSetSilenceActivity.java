package com.jallaza.im.ui.group.vvm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityGroupSetSilenceBinding;
import com.jallaza.im.ui.group.adapter.GroupSilenceAdapter;
import com.jallaza.im.ui.group.bean.ForbidTime;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群禁言设置: mute everyone, mute chosen members for a chosen time, and, while everyone is muted,
 * let chosen members speak. Members are picked with GroupMemberSelector (the FORBID style asks for
 * the mute time).
 */
@Route(path = "/im/GroupSetSilenceActivity")
public class GroupSetSilenceActivity extends BaseActivity<BasePresenter> {

    private static final String GROUP_ID = "groupId";
    private static final int FORBID_REQUEST_CODE = 1;
    private static final int SAY_REQUEST_CODE = 2;

    private ActivityGroupSetSilenceBinding mBinding;
    private GroupSetSilenceViewModel mViewModel;
    private String mGroupId;

    /**
     * The context may be the application, so the activity starts in a new task when needed.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupSetSilenceActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        mBinding = ActivityGroupSetSilenceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(GroupSetSilenceViewModel.class);

        mBinding.rlForbidMemeber.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlForbidMemeber.setAdapter(new GroupSilenceAdapter(this, GroupSetSilenceViewModel.TOGGLE_FORBID, mViewModel));
        mBinding.rlSayMemeber.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlSayMemeber.setAdapter(new GroupSilenceAdapter(this, GroupSetSilenceViewModel.TOGGLE_SAY, mViewModel));
        mBinding.setViewModel(mViewModel);
        mBinding.setLifecycleOwner(this);

        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> finish())
                .title(R.string.group_silence_title)
                .hide(TopBar.BOTTOM_DIVER);
        initView();
        mViewModel.load(mGroupId);
    }

    private void initView() {
        mBinding.switchToggle.setOnToggleListener(on -> mViewModel.setForbidAll(on));
        mBinding.tvSetSilenced.setOnClickListener(v -> selectMembers(GroupMemberSelector.ALERT.FORBID, FORBID_REQUEST_CODE));
        mBinding.tvAddMember.setOnClickListener(v -> selectMembers(GroupMemberSelector.ALERT.NONE, SAY_REQUEST_CODE));

        mViewModel.getForbidAll().observe(this, forbidAll -> {
            mBinding.switchToggle.setChecked(forbidAll);
            int visibility = forbidAll ? View.VISIBLE : View.GONE;
            mBinding.tvSayMember.setVisibility(visibility);
            mBinding.tvAddMember.setVisibility(visibility);
            mBinding.rlSayMemeber.setVisibility(visibility);
        });
        mViewModel.getToastEvent().observe(this, event -> {
            String content = event.getContentIfNotHandled();
            if (content != null) {
                ToastUtils.showToast(content);
            }
        });
    }

    private void selectMembers(GroupMemberSelector.ALERT alert, int requestCode) {
        new GroupMemberSelector.Builder(mGroupId)
                .pattern(GroupMemberSelector.PATTERN.MULTI)
                .includeMe(false)
                .alertStyle(alert)
                .build()
                .select(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FORBID_REQUEST_CODE && requestCode != SAY_REQUEST_CODE) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (SelectUser user : GroupMemberManager.getInstance().getSelecteds()) {
            accounts.add(user.getImNo());
        }
        GroupMemberManager.getInstance().release();
        if (resultCode != RESULT_OK || accounts.isEmpty()) {
            return;
        }
        if (requestCode == FORBID_REQUEST_CODE) {
            ForbidTime forbidTime = data.getParcelableExtra("forbidTime");
            mViewModel.addSilence(accounts, GroupSetSilenceViewModel.TOGGLE_FORBID, forbidTime.getSecond());
        } else {
            mViewModel.addSilence(accounts, GroupSetSilenceViewModel.TOGGLE_SAY, 0);
        }
    }
}
