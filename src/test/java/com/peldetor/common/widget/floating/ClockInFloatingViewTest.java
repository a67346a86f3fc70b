package com.peldetor.common.widget.floating;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Screens;
import testing.Waits;

/** The banner an automatic clock-in shows on top of whatever screen is open. */
@RunWith(RobolectricTestRunner.class)
public class ClockInFloatingViewTest {
    @Test
    public void anAutomaticClockInShowsItsTimeOnTheOpenScreenUntilClosed() {
        PhoneCheckActivity screen = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        View content = screen.findViewById(android.R.id.content);

        Screens.onMainDo(() -> FloatingManager.getInstance().showClockInView("09:01"));
        Waits.until("the banner", () -> Screens.texts(content).contains("09:01 打卡"));

        Screens.tap(Screens.onMain(() -> content.findViewById(R.id.iv_close)));
        Waits.until("the banner closed", () -> !ClockInFloatingView.get().isShow());
        assertFalse(Screens.onMain(() -> Screens.texts(content).contains("09:01 打卡")));
    }
}
