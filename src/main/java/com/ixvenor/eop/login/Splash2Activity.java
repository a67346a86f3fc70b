/*
 * Runs at launch: it applies the stored font-size setting, then checks the app signature. Only
 * when the signature matches does it mark the app running, register analytics super properties and
 * route to the main screen or the phone check screen, depending on login state. On a mismatch, a
 * dialog offers the download page and finishes the activity on either button, so init() never
 * runs.
 */
package com.ixvenor.eop.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.SignCheck;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.Density;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.ui.main.MainActivity;

public class Splash2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFontSize();
        checkSign();

    }

    private void setFontSize() {
        // The first launch stores 1 under THEMESIZE. getScale(1) falls to the default branch and
        // returns 0, so that default setting passes a scale of 0 to Density.
        if (!MFSPHelper.hasKey("THEMESIZE")) {
            MFSPHelper.setSize("THEMESIZE", 1);
        }
        int size = MFSPHelper.getSize("THEMESIZE");
        // A negative size leaves density untouched. A size of 0 follows the stored
        // system_font_position (default 1) and applies it only when it is positive; for example, a
        // position of 3 gives a scale of 0.18f.
        if (size < 0) {
            return;
        } else if (size == 0) {
            int system_font_size = MFSPHelper.getInteger("system_font_position",1);
            if (system_font_size > 0) {
                float scale = getScale(system_font_size);
                Density.setDensity(BaseApplication.getInstance(), scale);
            }
        } else {
            float scale = getScale(size);
            Density.setDensity(BaseApplication.getInstance(), scale);
        }
    }

    private void init() {
        Global.setRunning(true);

        initTrace();

        if (CommonHelper.isLogin()) {
            goHome();
        } else {
           goLogin();
        }
    }

    private void initTrace() {
        EventTrace.registerSuperProperties("platform_type", "Android");
        // This is registered before init() checks the login state, so every launch starts with
        // IS_LOGIN false.
        EventTrace.registerSuperProperties("IS_LOGIN", false);
    }

    private void checkSign() {
        // The signature is compared against this fixed fingerprint string, and a failed check()
        // stops the launch flow here.
        SignCheck signCheck = new SignCheck(this, "1A:CD:BF:DD:8E:03:95:EC:3D:D7:D1:40:70:F6:F3:24:8F:33:24:1E");
        if (!signCheck.check()) {
            new PeldetorAlertDialog.Builder(this).setTitle("签名错误").setContent("请前往官方渠道下载正版 app")
                    .setOnCancelListener((dialog, view) -> {
                        finish();
                    }).setConfirmListener((dialog, view) -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfig.getDownloadUrl())));
                finish();
            }).create().show();
            return;
        }
        init();
    }

    private void goHome() {
        IMLoginUseCase.doLogin();
        Intent intent = new Intent(this, MainActivity.class);
        // Any extras that launched the splash screen are copied onto the MainActivity intent, so
        // launch data reaches the main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void goLogin() {
        Intent intent = new Intent(this, PhoneCheckActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Maps a size level to the scale passed to Density.setDensity: 2 gives 0.12f, 3 gives 0.18f, 4
     * gives 0.25f and 5 gives 0.37f; any other value, including 1, gives 0.
     */
    public float getScale(int i) {
        switch (i) {
            case 2:
                return 0.12f;
            case 3:
                return 0.18f;
            case 4:
                return 0.25f;
            case 5:
                return 0.37f;
            default:
                return 0;
        }
    }
}
