package com.peldetor.jsbridge;

import static com.peldetor.jsbridge.JsBridgeDeviceTest.pageWithoutEarlierStarts;
import static com.peldetor.jsbridge.JsBridgeDeviceTest.startedForResult;
import static com.peldetor.jsbridge.JsBridgeJobsTest.call;
import static com.peldetor.jsbridge.JsBridgeJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.jallaza.base.route.ForwardRouterTest;
import com.jallaza.im.ui.chatting.ChattingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;

/**
 * The page's IM handlers, logged in to IM as 张伟 (A_1000001) with 李娜 (A_1000002, XH0002) as the other user
 * (testing.ImPeer): a link shared to a chat, a card sent into a colleague's chat, and a workflow's group session.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeImTest {
    private static ImPeer lina;

    @Before
    public void loggedInToIm() {
        Servers.start();
        RouteStarts.fromThisApp();
        Logins.logInToIm("13800000001", "Abc12345");
        lina = ImPeer.open(lina, "13800000002");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The page shares a link to IM: the forward screen opens with it, and the chat picked there gets the link card. */
    @Test
    public void aLinkSharedFromThePageReachesTheColleaguePickedForIt() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        String url = "https://oa.example/notice/" + System.nanoTime();
        send(page, "im/shareToIM", "{\"title\":\"年会通知\",\"content\":\"12月30日晚六点\",\"addressUrl\":\"" + url + "\"}");
        IntentForResult forward = startedForResult(page, 3);
        ForwardRouterTest.toANewChatWithLiNa(forward.intent);
        JsonObject card = lina.await("the shared link", p -> ImPeer.command(p) == 20 && ImPeer.elem(p).toString().contains(url));
        assertEquals("A_1000001", card.get("sender").getAsString());
        assertTrue(ImPeer.elem(card).toString(), ImPeer.elem(card).toString().contains("年会通知"));
    }

    /** The page sends a card to a colleague named by employee number: their chat opens and sends it to them. */
    @Test
    public void aCardFromThePageIsSentInTheColleaguesChat() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        String url = "https://oa.example/carpool/" + System.nanoTime();
        send(page, "c3/sendMessageToIM", "{\"title\":\"拼车邀请\",\"content\":\"今晚 18:30 西门出发\",\"addressUrl\":\""
                + url + "\",\"corpId\":\"1001\",\"toSessionId\":\"XH0002\"}");
        IntentForResult chat = startedForResult(page, JsBridgeActivity.REQUEST_CODE_SEND_POOLINGCAR);
        assertEquals("A_1000002", chat.intent.getStringExtra("sessionId"));
        Screens.launch(ChattingActivity.class, chat.intent);
        JsonObject card = lina.await("the card", p -> ImPeer.command(p) == 20 && ImPeer.elem(p).toString().contains(url));
        assertEquals("A_1000001", card.get("sender").getAsString());
        assertTrue(ImPeer.elem(card).toString(), ImPeer.elem(card).toString().contains("拼车邀请"));
    }

    /** A workflow page makes a group session with the colleague named by employee number; the page gets its id. */
    @Test
    public void aWorkflowsGroupSessionHoldsTheColleagueAndThePageGetsIt() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        String name = "报销审批" + System.nanoTime() % 100000;
        JsonObject answer = call(page, "im/createSessionByBPM", "{\"userCorpId\":1001,\"userEmpNo\":\"XH0002\","
                + "\"groupType\":0,\"groupName\":\"" + name + "\",\"userInfo\":\"\"}");
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        JsonObject data = answer.getAsJsonObject("data");
        assertEquals("张伟", data.get("userName").getAsString());
        assertEquals(name, lina.groupInfo(data.get("groupId").getAsString()).get("name").getAsString());
    }
}
