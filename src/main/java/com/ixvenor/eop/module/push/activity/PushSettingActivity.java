/*
 * Screen holding the chat-notification switch. onCreate builds the top bar and a one-row
 * RecyclerView whose adapter gets the presenter, then asks the presenter to fetch the server
 * setting. The presenter reports back through the view methods: they open or close a shared
 * loading dialog, toast errors and hand fresh items to the adapter.
 */
package com.ixvenor.eop.module.push.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.module.push.data.PushSettingItem;
import com.ixvenor.eop.module.push.presenter.PushSettingPresenter;
import com.ixvenor.eop.module.push.presenter.PushSettingPresenterImpl;
import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

public class PushSettingActivity extends BaseActivity<PushSettingPresenter> implements PushSettingPresenter.PushSettingView {
    private TopBar mTopBar;
    private RecyclerView rvSettingList;
    private  PushSettingAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        initTopBar();
        initView();
        // Called after initView because the presenter's reply calls updateIM, which uses adapter.
        mPresenter.getIMpush();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        // The back arrow closes the screen and records the click for analytics.
        mTopBar.title(R.string.user_setting_push, null).leftImg(com.peldetor.im.R.drawable.top_back_blue, view ->{finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected PushSettingPresenterImpl initPresenter() {
        return new PushSettingPresenterImpl(this);
    }

    private void initView() {
        rvSettingList = (RecyclerView) findViewById(R.id.setting_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSettingList.setLayoutManager(linearLayoutManager);
        // The adapter holds the presenter so its toggle can call setIMPush directly.
        adapter = new PushSettingAdapter(this, mPresenter);
        rvSettingList.setAdapter(adapter);

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateIM(PushSettingItem pushSettingItem) {
        adapter.setIMData(pushSettingItem);
    }

    @Override
    public void hideDialog() {
        CommonDialogUtil.closeLoadingDialog(this);
    }

    @Override
    public void showLoading() {
        CommonDialogUtil.createLoadingDialog(this, 0, true);
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog that getIMpush or the toggle may have left open before the
        // activity is torn down.
        hideDialog();
        super.onDestroy();
    }
}
