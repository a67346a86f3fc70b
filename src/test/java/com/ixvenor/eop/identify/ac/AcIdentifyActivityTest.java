package com.ixvenor.eop.identify.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.briroza.platform.common.avatar.scan.ScanResultUtils;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityAcIdentifyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The access controller's QR code, scanned by a user of the Geely corp. */
@RunWith(RobolectricTestRunner.class)
public class AcIdentifyActivityTest {
    @Test
    public void scanningTheAccessControllersCodeLetsTheUsersDeviceThrough() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345", "吉利集团", "2341971941469350916");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);

        Screens.onMainDo(() -> ScanResultUtils.resolveByHms(
                "http://onauthservice.com/ac_portal/qcode.html?username=zhangwei&ip=127.0.0.2&acip=127.0.0.3"));
        Intent started = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AcIdentifyActivity.class.getName(), started.getComponent().getClassName());
        AcIdentifyActivity screen = Screens.launch(AcIdentifyActivity.class, started);

        Waits.until("the controller's grant", () -> Servers.start().store().acUser("127.0.0.2") != null);
        assertEquals("2000001", Servers.start().store().acUser("127.0.0.2"));
        ActivityAcIdentifyBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.bt_ac_finish));
        Waits.until("the success page", () -> Boolean.TRUE.equals(binding.getViewModel().isSuccess.get()));

        // a code whose device address is no address is refused: the failure page
        AcIdentifyActivity refused = Screens.launch(AcIdentifyActivity.class, new Intent(started)
                .putExtra("AC_URL", "http://onauthservice.com/ac_portal/qcode.html?username=zhangwei&ip=nowhere&acip=127.0.0.3"));
        Waits.until("the failure page", () -> Screens.texts(refused.getWindow().getDecorView()).contains("失败结果页"));
        assertEquals(null, Servers.start().store().acUser("nowhere"));
    }
}
