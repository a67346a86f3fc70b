package com.ixvenor.eop.fingprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.view.dialog.IOSDialog;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.util.ReflectionHelpers;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The fingerprint lock for a logged-in user, opened with the intent the splash path uses (X5WebActivity's
 * toLoginOrMain: the screen with "toMain"), on a device with a sensor, an enrolled finger and a secure lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aFailedFingerStaysLockedAndARecognisedOneOpensTheMainScreen() {
        FingerprintActivity screen = lockScreen();

        Screens.onMainDo(() -> finger().authenticationFails());
        assertEquals(screen.getString(R.string.finger_check3), dialogTitle());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());

        Screens.onMainDo(() -> finger().authenticationSucceeds());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterTooManyFailuresTheLockOffersTheAccountLoginWhichLogsOut() {
        FingerprintActivity screen = lockScreen();

        // The system locks the sensor out after too many failed fingers.
        FingerprintManager.AuthenticationCallback system = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        Screens.onMainDo(() -> system.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "too many attempts"));
        assertEquals(screen.getString(R.string.finger_setting3), dialogTitle());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        TextView accountLogin = Screens.onMain(() -> Screens.shownDialog().findViewById(R.id.dialog_confirm));
        assertEquals(screen.getString(R.string.account_login), accountLogin.getText().toString());
        Screens.tap(accountLogin);
        assertEquals(PhoneCheckActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonHelper.isLogin());
    }

    /** The lock screen's kind of dialog given its own labels: the confirm button shows the confirm one and cancel the cancel one. */
    @Test
    public void theDialogsButtonsShowTheLabelsGivenThem() {
        FingerprintActivity screen = Screens.launch(FingerprintActivity.class, new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class));
        IOSDialog dialog = Screens.onMain(() -> new IOSDialog(screen).setButtonDesc(R.string.account_login, R.string.cancel));
        assertEquals(screen.getString(R.string.account_login), Screens.onMain(() -> ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString()));
        assertEquals(screen.getString(R.string.cancel), Screens.onMain(() -> ((TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString()));
    }

    /** That dialog as a version prompt asked to show its close icon shows it; asked not to, hides it. */
    @Test
    public void theVersionDialogShowsItsCloseIconOnlyWhenAsked() {
        FingerprintActivity screen = Screens.launch(FingerprintActivity.class, new Intent(RuntimeEnvironment.getApplication(), FingerprintActivity.class));
        IOSDialog closable = Screens.onMain(() -> new IOSDialog(screen).showVersionDialog(R.string.account_login, "V2.0", "", R.string.upgrade_title, true));
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> closable.findViewById(R.id.close_dialog).getVisibility()));
        IOSDialog fixed = Screens.onMain(() -> new IOSDialog(screen).showVersionDialog(R.string.account_login, "V2.0", "", R.string.upgrade_title, false));
        assertEquals(View.GONE, (int) Screens.onMain(() -> fixed.findViewById(R.id.close_dialog).getVisibility()));
    }

    private static FingerprintActivity lockScreen() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
            finger().setIsHardwareDetected(true);
            finger().setDefaultFingerprints(1);
            ((ShadowKeyguardManager) Shadow.extract(app.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(true);
        });
        FingerprintActivity screen = Screens.launch(FingerprintActivity.class, new Intent(app, FingerprintActivity.class).putExtra("toMain", true));
        assertEquals(screen.getString(R.string.finger_check1), dialogTitle());
        return screen;
    }

    private static ShadowFingerprintManager finger() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    private static String dialogTitle() {
        return Screens.onMain(() -> ((TextView) Screens.shownDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
