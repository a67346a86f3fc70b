/*
 * Screen that gates entry behind fingerprint verification. Each check result from
 * FingerPrinterUtil goes through dealFinger, which shows a toast for codes 1 to 3 and opens the
 * verification dialog for code 4. A check runs in initView, again on every onResume, and whenever
 * the fingerprint area is tapped. The dialog's verification callback finishes the screen on
 * success and, when the toMain extra is true, starts MainActivity. The alternate-account sheet and
 * the dialog's confirm button both log out through KickOffUtil.
 */
package com.ixvenor.eop.fingprinter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.briroza.platform.common.utils.storage.FingerPrinterUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.IOSDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.utils.KickOffUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FingerprintActivity extends BaseActivity<FingerprintPresenter> implements FingerprintPresenter.FingerprintView {

    /**
     * Intent extra key, read in the success branch to decide whether MainActivity follows.
     */
    private static final String TOMAIN = "toMain";

    /**
     * Created lazily by showFingerDialog and reused afterwards, and dismissed in onPause so it
     * does not stay up while the screen is paused.
     */
    private IOSDialog iosDialog;

    public static void start(Activity activity, boolean toMain) {
        Intent intent = new Intent(activity, FingerprintActivity.class);
        intent.putExtra(TOMAIN, toMain);
        activity.startActivity(intent);

    }

    private LinearLayout fingprintLl;
    private TextView fingprintChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_activity);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iosDialog != null) iosDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int check = FingerPrinterUtil.getInstance(this)
                .checkFinger(this);
        dealFinger(check);
    }

    private void initView() {
        fingprintLl = findViewById(R.id.fingprint_rl);
        fingprintChange = findViewById(R.id.fingprint_change);

        // onResume always follows onCreate, so the check runs twice when the screen first opens,
        // and code 4 reaches showFingerDialog both times.
        int check = FingerPrinterUtil.getInstance(this).checkFinger(this);
        dealFinger(check);

        fingprintChange.setOnClickListener(v -> {
            PeldetorBottomDialog sheetDialog = new PeldetorBottomDialog.Builder(FingerprintActivity.this)
                    .addSheet(com.jallaza.im.R.string.account_login)
                    .setShadow(true)
                    .create();
            sheetDialog.show();
            // The sheet holds a single entry, so only position 0 ever reaches clickEvent, which
            // logs out.
            sheetDialog.setOnItemClickListener((int position, String label, View view1) -> clickEvent(position));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        fingprintLl.setOnClickListener(v -> {
            int check1 = FingerPrinterUtil.getInstance(FingerprintActivity.this).checkFinger(FingerprintActivity.this);
            dealFinger(check1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // check codes from FingerPrinterUtil.checkFinger
    private void dealFinger(int check) {
        switch (check) {
            case 1:
                ToastUtils.showToast(getString(com.jallaza.im.R.string.finger_no));
                break;
            case 2:
                ToastUtils.showToast(getString(com.jallaza.im.R.string.finger_cant));
                break;
            case 3:
                ToastUtils.showToast(getString(com.jallaza.im.R.string.finger_screen));
                break;
            case 4:
                showFingerDialog();
                break;
        }
    }

    private void showFingerDialog() {
        //验证
        if (iosDialog == null) {
            iosDialog = new IOSDialog(this);
        } else {
            iosDialog.show();
        }
        iosDialog.showFingerDialog(0, com.jallaza.im.R.string.finger_check1, false);
        iosDialog.setOnConfirmClickListener(() -> KickOffUtil.logout(FingerprintActivity.this));

        // 5: fingerprint settings changed, 7: verified, 8: wrong fingerprint
        FingerPrinterUtil.getInstance(this).fingerVerification(code -> {
            // Codes other than 5, 7 and 8 have no effect and leave the dialog as it was.
            switch (code) {
                case 5:
                    iosDialog.setIOStitle(com.jallaza.im.R.string.finger_setting3);
                    iosDialog.showFingerDialog(com.jallaza.im.R.string.account_login, com.jallaza.im.R.string.finger_setting3, true);
                    break;
                case 7:
                    iosDialog.dismiss();
                    FingerprintActivity.this.finish();
                    // With toMain false the screen just finishes, returning to the previous
                    // activity in the back stack.
                    if (getIntent().getBooleanExtra(TOMAIN, false)) {
                        MainActivity.start(FingerprintActivity.this);
                    }
                    break;
                case 8:
                    iosDialog.setIOStitle(com.jallaza.im.R.string.finger_check3);
                    iosDialog.showFingerDialog(com.jallaza.im.R.string.account_login, com.jallaza.im.R.string.finger_check3, true);
                    break;
            }
        });
        // Cancelling the dialog stops the pending verification through cancleFinger.
        iosDialog.setOnCancleClickListener(() -> FingerPrinterUtil.getInstance(FingerprintActivity.this).cancleFinger());
    }

    private void clickEvent(int position) {
        // Positions other than 0 do nothing.
        switch (position) {
            case 0:
                KickOffUtil.logout(this);
                break;
        }
    }

    @Override
    protected FingerprintPresenter initPresenter() {
        // This presenter's register and unregister are empty, so the view receives no presenter
        // callbacks.
        return new FingerprintPresenterIplm();
    }

    @Override
    public void showError(String msg) {

    }
}
