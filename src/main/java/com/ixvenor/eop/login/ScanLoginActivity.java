/*
 * Confirms a login request that comes from a scanned code. It reads an app name and a unique sign
 * from the launching intent and shows the app name. On login it passes the sign to its presenter,
 * which answers through finishActivity by showing a toast and closing the screen. The cancel text
 * and the top bar's left text both close the screen.
 */
package com.ixvenor.eop.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ScanLoginActivity extends BaseActivity<ScanLoginPresenter> implements ScanLoginPresenter.ScanLoginView {



    private TopBar mTopBar;

    /**
     * Intent extra keys; the caller must put both strings under these names.
     */
    private static final String UNQUESIGH = "unqueSign";
    private static final String APPNAME = "appName";

    @BindView(R.id.scan_notice)
    TextView mScanNotice;
    @BindView(com.jallaza.im.R.id.login)
    Button mLogin;
    @BindView(R.id.cancle)
    TextView mCancle;
    @BindView(R.id.name_scan)
    TextView mNameScan;

    private String appName;

    private String unqueSign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        ButterKnife.bind(this);
        // Binding must come before initData, which writes to the bound text views.
        initView();
        initData();
    }

    private void initData() {
        appName = getIntent().getStringExtra(APPNAME);
        unqueSign = getIntent().getStringExtra(UNQUESIGH);
        // The scan_notice string is used as a format pattern, with the app name as its only
        // argument.
        mScanNotice.setText(String.format(getString(R.string.scan_notice), appName));
        mNameScan.setText(appName);
    }

    private void initView() {
        mTopBar = TopBar.inflate(this)
                .leftText(R.string.scanclose, v -> {
                    // After closing the screen, the clicked view is passed to the analytics helper
                    // so the click is recorded.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(TopBar.LEFT_IMG)
                .title(R.string.scanlogintitle);

    }

    @Override
    protected ScanLoginPresenter initPresenter() {
        return new ScanLoginPresenterImpl();
    }


    @OnClick({R.id.cancle, com.jallaza.im.R.id.login})
    public void onViewClicked(View view) {
        // Branches on the id because one handler serves both bound views.
        switch (view.getId()) {
            case R.id.cancle:
                finish();
                break;
            case com.jallaza.im.R.id.login:
                mPresenter.scanLogin(unqueSign);
                break;
        }
    }

    @Override
    public void finishActivity(String msg) {
        ToastUtils.showToast(msg);
        finish();
    }

    /**
     * Nothing is shown here; this presenter reports its failures through finishActivity.
     */
    @Override
    public void showError(String msg) {}
}
