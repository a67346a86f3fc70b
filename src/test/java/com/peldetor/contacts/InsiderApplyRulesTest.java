package com.peldetor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.contacts.insider.InsiderApplyActivity;
import com.peldetor.contacts.insider.InsiderApplyDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContactsHandlers;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Join requests' states, in a JVM of their own (the stand-in keeps each applicant's request): a rejected request
 * shows as rejected, offers no pass any more, and is still rejected when the list is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class InsiderApplyRulesTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aRejectedRequestStaysRejectedAndOffersNoPass() {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        ContactsJobsTest.ContactsApply.apply("13900000004", "赵敏");
        Activity requests = Screens.launch(InsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsiderApplyActivity.class));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        View request = Screens.awaitRow(requests, list, "赵敏");
        Screens.onMainDo(() -> Screens.tap(request.findViewById(R.id.tv_apply_reject)));
        Waits.until("rejected at the server", () -> ContactsHandlers.applicationState("13900000004") == 2);
        Waits.until("shown as rejected", () -> Screens.texts(Screens.layout(requests)).contains(requests.getString(R.string.config_rejected)));

        Screens.onMainDo(() -> requests.finish());
        Activity again = Screens.launch(InsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsiderApplyActivity.class));
        Waits.until("the request again", () -> Screens.texts(Screens.layout(again)).contains(again.getString(R.string.config_rejected)));
        View row = Screens.onMain(() -> Screens.row(again.findViewById(R.id.rv_content), "赵敏"));
        assertFalse(Screens.onMain(() -> row.findViewById(R.id.tv_apply_pass).isShown()));
        assertEquals(2, ContactsHandlers.applicationState("13900000004"));
    }

    @Test
    public void aRequestOpenedFromTheListIsPassedOnItsDetailScreenAndTheListFollows() {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        ContactsJobsTest.ContactsApply.register("13900000009");
        ContactsJobsTest.ContactsApply.apply("13900000009", "孙丽");
        Activity requests = Screens.launch(InsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsiderApplyActivity.class));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        View request = Screens.awaitRow(requests, list, "孙丽");
        InsiderApplyDetailActivity detail = Screens.tapOpen(requests, request);
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(detail)).containsAll(
                java.util.List.of("孙丽", "13900000009", "星河科技有限公司"))));
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.tv_apply_pass)));
        Waits.until("passed at the server", () -> ContactsHandlers.applicationState("13900000009") == 3);
        Waits.until("the detail shows it passed", () -> Screens.onMain(() ->
                detail.findViewById(R.id.tv_apply_tip).isShown() && !detail.findViewById(R.id.tv_apply_pass).isShown()));
        Waits.until("the list shows it passed", () -> Screens.onMain(() -> {
            Screens.layout(requests);
            return Screens.texts(Screens.row(list, "孙丽")).contains(requests.getString(R.string.config_passed));
        }));
    }
}
