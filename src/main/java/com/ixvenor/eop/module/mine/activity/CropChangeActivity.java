/*
 * Lists companies fetched from SbuAppService and switches the session to the one picked. onCreate
 * builds the top bar and list before getData fills CorpAdapter, which marks the current company.
 * Tapping another company opens a confirmation dialog. Confirming shows a loading dialog and calls
 * changeCorp, which on success clears the current session and rebuilds login config from the
 * returned bean. It then either logs into IM and reopens MainActivity, or sends the user to login.
 * Both requests are tied to this activity's lifecycle through RxLife.
 */
package com.ixvenor.eop.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.login.IMLoginUseCase;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.module.mine.bean.CorpInfo;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.utils.KickOffUtil;
import com.rxjava.rxlife.RxLife;
import com.peldetor.common.widget.StateView;
import com.peldetor.lib_flutter_router.FlutterInitHelper;

import java.util.List;

/**
 * 切换企业.
 *
 */
@SuppressLint("NonConstantResourceId")
public class CropChangeActivity extends BaseActivity {

    private static final String TAG = "CropChangeActivity";

    /**
     * Shows state 2 when the list request fails; its empty_refresh view retries the load.
     */
    private StateView stateView;
    private CorpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_container);

        // The views must exist before getData, because its callbacks write to stateView and
        // adapter.
        initTopBar();
        initView();

        getData();
    }

    /**
     * Can run again from the refresh button; each successful load replaces the adapter's whole
     * list through setNewData.
     */
    private void getData() {
        ServiceFactory.create(SbuAppService.class)
                .getCorpInfoList()
                .compose(TbRxUtils.singleSchedulers("MVvM-gtCp"))
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // State 0 is set for any response that arrives, even one where isSussess is
                    // false. In that case the list keeps its previous contents.
                    stateView.setCurrentState(0);

                    if (response.isSussess()) {
                        final List<CorpInfo> data = response.getData();
                        adapter.setNewData(data);
                    }
                }, e -> {
                    stateView.setCurrentState(2);
                    XLog.e(TAG, "getCorps err:" + e.getMessage());
                });
    }

    private void initView() {
        stateView = findViewById(com.peldetor.R.id.state_view);

        RecyclerView recyclerView = findViewById(R.id.recyclerview_company);
        adapter = new CorpAdapter();
        // The lambda's adapter parameter shadows the field, so getItem reads from the adapter that
        // raised the click.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CorpInfo item = (CorpInfo) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Tapping the company already in use does nothing. That row is the one CorpAdapter
            // marks with the select view.
            if (item.getCorpId() == CommonHelper.getCropId()){
                return;
            }
            // The id is passed on as a string because changeCopr takes the company id in that
            // form.
            showDialog(String.valueOf(item.getCorpId()), item.getCorpName());
        });
        recyclerView.setAdapter(adapter);

        findViewById(com.peldetor.R.id.empty_refresh).setOnClickListener(v -> {
            getData();
        });
    }

    /**
     * Entry point for other screens; it needs only a Context and passes no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, CropChangeActivity.class));
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(com.peldetor.R.drawable.top_back_black, v -> {
                    onBackPressed();
                })
                .title(com.peldetor.R.string.mine_enterprise_switch)
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void showDialog(String corpId, String corpName) {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(String.format(getString(com.peldetor.R.string.mine_enterprise_switch_confirm), corpName))
                .setOnCancelListener((dialog, view) -> {
                    dialog.dismiss();
                })
                .setConfirmListener( (dialog, view) -> {
                    // The loading dialog is not cancelable. It stays until changeCorp's success or
                    // error callback dismisses it, so both paths must keep their dismiss call.
                    DialogUtils.getInstants().showLoadingDialog(CropChangeActivity.this, "", false);
                    changeCorp(corpId);
                })
                .create()
                .show();

    }

    /**
     * 切换公司
     */
    public void changeCorp(String corpId) {
        // Sends the target company id with this device's id, brand and OS version. The response
        // carries a new SBLoginBean for that company.
        ServiceFactory.create(SbuAppService.class)
                .changeCopr(corpId, DeviceUtil.getDeviceId(), DeviceUtil.getPhoneBrand(), DeviceUtil.getPhoneVersion())
                .compose(TbRxUtils.singleSchedulers("MVvM-corp"))
                .as(RxLife.as(this))
                .subscribe(response -> {
                    DialogUtils.getInstants().dismiss();
                    if (response.isSussess()){
                        EventTrace.track("log_out", "out_type", "切换企业退出");
                        SBLoginBean loginBean = response.getData();
                        // The old company's session is cleared before initConfig applies the new
                        // bean.
                        KickOffUtil.clear(this, false);
                        // Of the callbacks, the first one logs into IM and reopens MainActivity in
                        // the new company. The last one falls back to the login screen.
                        LoginUseCase.initConfig(loginBean, () -> {
                            IMLoginUseCase.doLogin();
                            MainActivity.startByChangeCorp(CropChangeActivity.this);
                        }, null, () -> {
                                XLog.w(TAG, "logout:change corp");
                                KickOffUtil.toLogin(CropChangeActivity.this);
                        });
                        // Runs right after initConfig is called. It passes Flutter whatever token
                        // CommonHelper holds at that moment.
                        FlutterInitHelper.invokeFlutterMethod("basis/bhs_login_success", CommonHelper.getGeelyToken());
                    }else {
                        // On a rejected switch the user stays here with the server's message, and
                        // the loading dialog is already closed.
                        ToastUtils.showToast(response.getMessage());
                    }
                }, e -> {
                    DialogUtils.getInstants().dismiss();
                    ToastUtils.showToast(com.peldetor.R.string.config_network_error);
                    XLog.e(TAG, e);
                });
    }

    /**
     * Binds each CorpInfo row to item_company, showing the name and a select marker.
     */
    private static class CorpAdapter extends BaseQuickAdapter<CorpInfo, BaseViewHolder>{

        public CorpAdapter() {
            super(R.layout.item_company);
        }

        @Override
        protected void convert(BaseViewHolder helper, CorpInfo item) {
            helper.setText(com.peldetor.fmeeting.R.id.name, item.getCorpName());
            // The marker uses the same comparison as the click guard, so only the current company
            // shows it.
            helper.setVisible(com.peldetor.fmeeting.R.id.select, item.getCorpId() == CommonHelper.getCropId());
        }
    }
}
