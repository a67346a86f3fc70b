package com.jallaza.im.ui.group.explain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityGroupExplainPublishBinding;
import com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel;
import com.peldetor.util.eventbus.EventMessage;

import commondialog.CommonDialogUtil;

/**
 * Second step of creating a group event: choose how it is published. The event itself stays in
 * GroupEventCreateActivity, which saves it on code 1007 and reports 1008 when done.
 */
@Route(path = "/im/ExplainPublishActivity")
public class ExplainPublishActivity extends BaseActivity<BasePresenter> {

    private ActivityGroupExplainPublishBinding mBinding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExplainPublishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGroupExplainPublishBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ExplainPublishViewModel viewModel = new ViewModelProvider(this).get(ExplainPublishViewModel.class);
        mBinding.setModel(viewModel);
        mBinding.setLifecycleOwner(this);
        mBinding.switchWait.setOnToggleListener(viewModel::setNeedConfirm);

        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> finish())
                .title(R.string.group_event_create_action)
                .hide(TopBar.BOTTOM_DIVER);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        if (event.getCode() == 1008) {
            CommonDialogUtil.closeLoadingDialog(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonDialogUtil.closeLoadingDialog(this);
    }
}
