package com.peldetor.jsbridge;

import static com.peldetor.jsbridge.JsBridgeDeviceTest.pageWithoutEarlierStarts;
import static com.peldetor.jsbridge.JsBridgeDeviceTest.startedForResult;
import static com.peldetor.jsbridge.JsBridgeDeviceTest.startedScreen;
import static com.peldetor.jsbridge.JsBridgeJobsTest.answer;
import static com.peldetor.jsbridge.JsBridgeJobsTest.send;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.base.route.ScheduleRouter;
import com.peldetor.calendar.activity.ScheduleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import testing.ColleaguePicker;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The page's handlers that open the app's screens, logged in as 张伟: a colleague's card by employee number, contacts
 * picked for the page, and a sign-in page's schedule detail and way home.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeScreensTest {

    @Before
    public void loggedIn() {
        Servers.start();
        RouteStarts.fromThisApp();
        Logins.loggedInScreen("13800000001", "Abc12345");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The page names a colleague by employee number and corp: the app finds their user id and opens their card. */
    @Test
    public void thePageOpensTheCardOfAColleagueNamedByEmployeeNumber() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        send(page, "c3/openUserDetail", "{\"empID\":\"XH0002\",\"corpId\":\"1001\"}");
        Intent card = startedScreen(page);
        assertEquals("com.briroza.platform.common.module.relationship.activity.UserDetailActivity", card.getComponent().getClassName());
        assertEquals("1000002", card.getStringExtra("user_id"));
    }

    /** The page asks for contacts: the people picker opens, and the colleague picked there comes back to the page. */
    @Test
    public void aColleaguePickedForThePageComesBackToIt() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        String pick = send(page, "c3/getContacts", "{\"canSelectSelf\":false,\"maxNumber\":5,\"empIds\":[]}");
        IntentForResult select = startedForResult(page, JsBridgeActivity.REQUEST_CODE_CHOOSE_CONTRACT);
        ColleaguePicker picker = ColleaguePicker.toColleague(select.intent, "星河科技有限公司", "市场部(1)", "李娜");
        picker.pickedFor(page, select.intent);
        JsonArray picked = answer(page, pick).getAsJsonArray("data");
        assertEquals(picked.toString(), 1, picked.size());
        JsonObject lina = picked.get(0).getAsJsonObject();
        assertEquals("李娜", lina.get("cname").getAsString());
        assertEquals("XH0002", lina.get("empId").getAsString());
        assertEquals("lina@xinghe.example", lina.get("adname").getAsString());
    }

    /** A sign-in page opens the schedule signed in to and closes itself; another goes back to the main screen. */
    @Test
    public void aSignInPageOpensItsScheduleOrGoesHome() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        send(page, "sign/toSigninDetails", "{\"scheduleId\":\"s-42\",\"scheduleType\":\"2\"}");
        Intent detail = startedScreen(page);
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s-42", detail.getStringExtra(ScheduleRouter.SCHEDULE_ID));
        assertEquals(2, detail.getIntExtra(ScheduleRouter.SCHEDULE_TYPE, -1));
        Waits.until("the page closed", page::isFinishing);

        JsBridgeActivity next = pageWithoutEarlierStarts();
        send(next, "sign/goBackToHome", "{}");
        Intent home = startedScreen(next);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
