package com.peldetor.common.widget.floating;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testing.Screens;
import testing.Waits;

/** The banner an automatic clock-in shows on top of whatever screen is open. */
@RunWith(RobolectricTestRunner.class)
public class ClockInFloatingViewTest {
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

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

    @Test
    public void aBannerWhoseScreenWasLeftGivesWayToTheNextClockInsBanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class);
        ActivityController<PhoneCheckActivity> first = Screens.start(PhoneCheckActivity.class, intent);
        Screens.onMainDo(() -> FloatingManager.getInstance().showClockInView("09:01"));
        Waits.until("the banner on the first screen", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            View banner = ClockInFloatingView.get().getmFloatingView();
            return banner != null && banner.isAttachedToWindow();
        });
        // The user leaves that screen before the banner closes itself, five seconds on.
        Screens.close(first);
        for (int i = 0; i < 12; i++) {
            Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(500)));
        }

        PhoneCheckActivity next = Screens.launch(PhoneCheckActivity.class, intent);
        View content = next.findViewById(android.R.id.content);
        Screens.onMainDo(() -> FloatingManager.getInstance().showClockInView("09:02"));
        Waits.until("the banner on the next screen", () -> Screens.texts(content).contains("09:02 打卡"));
        // The singleton banner is closed for the class's other case.
        Screens.onMainDo(() -> ClockInFloatingView.get().close());
        Waits.until("the banner closed", () -> !ClockInFloatingView.get().isShow());
    }
}
