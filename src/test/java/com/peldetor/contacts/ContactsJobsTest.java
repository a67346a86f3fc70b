package com.peldetor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.peldetor.contacts.main.ContactsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.server.ContactsHandlers;
import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The main screen's contacts tab, for 张伟, the owner of 星河科技: the company, his department and the fixed entries,
 * with the count of waiting join requests; a branch browsed down to its people; a join request passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void loggedIn() {
        server = Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
    }

    @After
    public void leave() {
        if (mainScreen != null) {
            Screens.close(mainScreen);
        }
    }

    @Test
    public void theContactsTabShowsTheCompanyAndTheUsersDepartment() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company and the department", mainScreen.get(), () -> Screens.texts(layout(rows)).containsAll(
                java.util.List.of("星河科技有限公司", "移动开发组")));
    }

    @Test
    public void aBranchIsBrowsedFromTheCompanyDownToItsPeople() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company", mainScreen.get(), () -> Screens.texts(layout(rows)).contains("星河科技有限公司"));
        Activity branch = Screens.tapOpen(mainScreen.get(), row(rows, "星河科技有限公司"));
        RecyclerView content = branch.findViewById(R.id.rv_content);
        View department = Screens.awaitRow(branch, content, "市场部(1)");
        Screens.onMainDo(department::performClick);
        until("the people of 市场部", branch, () -> Screens.texts(Screens.layout(branch)).contains("李娜"));
    }

    @Test
    public void theCompanysInviteLinkCarriesAnInviteTheServerIssued() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company", mainScreen.get(), () -> Screens.texts(layout(rows)).contains("星河科技有限公司"));
        Activity branch = Screens.tapOpen(mainScreen.get(), row(rows, "星河科技有限公司"));
        // the manager's add button on the company's page
        Activity invite = Screens.tapOpen(branch, branch.findViewById(com.briroza.platform.common.R.id.right_img));
        until("the invite link", invite, () -> !ContactsHandlers.invitesFor("1001").isEmpty()
                && Screens.texts(Screens.layout(invite)).stream().anyMatch(
                        t -> t.contains(String.valueOf(ContactsHandlers.invitesFor("1001").get(0)))));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(invite)).contains("星河科技有限公司")));
    }

    @Test
    public void aJoinRequestPassedByTheOwnerIsPassedAtTheServer() {
        ContactsApply.apply("13900000004", "赵敏");
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        // the join requests' row (second, for the corp's owner) counts the one waiting
        until("the request count", mainScreen.get(), () -> counted(layout(rows), "成员申请"));
        Activity requests = Screens.tapOpen(mainScreen.get(), row(rows, "成员申请"));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        until("赵敏's request", requests, () -> Screens.texts(Screens.layout(requests)).contains("赵敏"));
        Screens.onMainDo(() -> row(list, "赵敏").findViewById(R.id.tv_apply_pass).performClick());
        Waits.until("passed at the server", () -> ContactsHandlers.applicationState("13900000004") == 3);
        Waits.until("shown as passed", () -> Screens.texts(Screens.layout(requests)).contains(requests.getString(R.string.config_passed)));
    }

    @Test
    public void anOutsiderFoundByPhoneFromTheInviteScreenOpensTheirCard() {
        Activity invite = Screens.launch(com.peldetor.contacts.invite.InviteRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.peldetor.contacts.invite.InviteRouteActivity.class));
        Activity search = Screens.tapOpen(invite, invite.findViewById(R.id.invite_search));
        android.widget.EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText("13800000002");
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        });
        RecyclerView found = search.findViewById(R.id.search_outsider_list);
        until("李娜 found", search, () -> Screens.texts(Screens.layout(search)).contains("李娜"));
        Screens.onMainDo(() -> row(found, "李娜").performClick());
        Intent card = Screens.onMain(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertTrue(card.getExtras().keySet().stream().anyMatch(key -> "1000002".equals(String.valueOf(card.getExtras().get(key)))));
    }

    private ContactsFragment contactsTab() {
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = mainScreen.get();
        ViewPager2 pager = main.findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && MainItemsManager.getInstance().getContactsIndex() >= 0);
        Screens.onMainDo(() -> pager.setCurrentItem(MainItemsManager.getInstance().getContactsIndex(), false));
        Waits.until("the contacts tab", () -> {
            Screens.layout(main);
            return MainItemsManager.getInstance().mContactsFragment != null
                    && MainItemsManager.getInstance().mContactsFragment.getView() != null;
        });
        return Screens.onMain(() -> MainItemsManager.getInstance().mContactsFragment);
    }

    private <V extends View> V layout(V view) {
        Screens.layout(mainScreen.get());
        return view;
    }

    /** As Waits.until, telling on a timeout what the screen showed. */
    private static void until(String what, Activity screen, java.util.function.BooleanSupplier condition) {
        try {
            Waits.until(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen:\n" + Screens.onMain(() -> Screens.dump(Screens.layout(screen))), e);
        }
    }

    /** Whether a row of the tab shows the entry with a count of one (a row being redrawn may stand twice). */
    private static boolean counted(RecyclerView rows, String entry) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            java.util.List<String> texts = Screens.texts(rows.getChildAt(i));
            if (texts.contains(entry) && texts.contains("1")) {
                return true;
            }
        }
        return false;
    }

    private static View row(RecyclerView list, String text) {
        return Screens.onMain(() -> Screens.row(list, text));
    }

    /** An application to join 星河科技 made as the invite-code screen makes it: an SMS code, then applyJoin. */
    static final class ContactsApply {
        static void apply(String mobile, String name) {
            try {
                String code = post("/smb/rest/sms/test/sendSmsCode", "mobile=" + mobile + "&mobileArea=86");
                post("/smb/rest/invite/applyJoin", "mobile=" + mobile + "&mobileArea=86&userName=" + enc(name)
                        + "&corpName=" + enc("星河科技有限公司") + "&smsCode=" + code);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        private static String enc(String value) {
            return URLEncoder.encode(value, StandardCharsets.UTF_8);
        }

        /** The data of the envelope, as a string. */
        private static String post(String path, String form) throws IOException {
            HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                com.google.gson.JsonObject envelope = com.google.gson.JsonParser.parseString(
                        new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
                return envelope.get("data") == null || envelope.get("data").isJsonNull() ? null : envelope.get("data").getAsString();
            }
        }
    }
}
