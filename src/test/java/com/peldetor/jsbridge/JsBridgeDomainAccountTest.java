package com.peldetor.jsbridge;

import static com.peldetor.jsbridge.JsBridgeDeviceTest.startedScreen;
import static com.peldetor.jsbridge.JsBridgeJobsTest.APP;
import static com.peldetor.jsbridge.JsBridgeJobsTest.call;
import static com.peldetor.jsbridge.JsBridgeJobsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.briroza.platform.common.helper.CommonHelper;
import com.jallaza.base.route.WebRouter;
import com.jallaza.email.ui.manager.CompanyMailJobsTest;
import com.jallaza.email.ui.sendmail.SendEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.RouteStarts;
import testing.Screens;
import testing.Waits;

/**
 * The page's handlers that need the domain account's login (its geely token), logged in as 赵敏 with her domain
 * account and her company mailbox read: the mail write screen opened to colleagues named by employee number, and a
 * page opened with the token.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDomainAccountTest {

    @Before
    public void loggedInWithTheDomainAccount() {
        RouteStarts.fromThisApp();
        CompanyMailJobsTest.companyMailboxBound();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static JsBridgeActivity page() {
        return opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
    }

    /** The page writes a mail to a colleague named by employee number: the write screen opens to their address. */
    @Test
    public void thePageOpensTheMailWriteScreenToTheColleaguesAddress() {
        JsBridgeActivity page = page();
        assertEquals(200, call(page, "c3/openNewMail", "{\"content\":\"请审阅附件中的合同\",\"empIds\":[\"GL0001\"]}").get("code").getAsInt());
        Intent started = startedScreen(page);
        assertEquals(SendEmailActivity.class.getName(), started.getComponent().getClassName());
        SendEmailActivity write = Screens.launch(SendEmailActivity.class, started);
        Waits.until("the recipient filled in", () -> !write.getEtRecipients().getObjects().isEmpty());
        assertEquals("zhangwei@geely.example", Screens.onMain(() -> write.getEtRecipients().getObjects().get(0).getEmail()));
        String text = Screens.onMain(() -> ((EditText) write.findViewById(com.jallaza.email.R.id.message_content)).getText().toString());
        assertTrue(text, text.startsWith("请审阅附件中的合同"));
    }

    /** The page opens a link in a new in-app page (type 0): it loads with the domain account's token. */
    @Test
    public void thePageOpensALinkInANewPageWithTheDomainToken() {
        JsBridgeActivity page = page();
        assertEquals(200, call(page, "view/openWindow", "{\"url\":\"https://oa.example/bpm/todo\",\"type\":0}").get("code").getAsInt());
        Intent started = startedScreen(page);
        assertEquals(JsBridgeActivity.class.getName(), started.getComponent().getClassName());
        JsBridgeActivity opened = Screens.launch(JsBridgeActivity.class, started);
        String loaded = Screens.onMain(() -> shadowOf(JsBridgeJobsTest.web(opened)).getLastLoadedUrl());
        String token = Screens.onMain(CommonHelper::getGeelyToken);
        assertTrue(token, token != null && !token.isEmpty());
        assertTrue(loaded, loaded.startsWith("https://oa.example/bpm/todo?token=" + token));
    }
}
