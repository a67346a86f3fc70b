package com.jallaza.base.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.peldetor.common.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.ColleaguePicker;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;

/** A link forwarded from an H5 page goes to a colleague picked in the forward screen's new chat, over IM. */
@RunWith(RobolectricTestRunner.class)
public class ForwardRouterTest {

    @Test
    public void aLinkForwardedToAColleaguePickedInTheSelectorReachesThem() {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        ImPeer peer = ImPeer.logIn("13800000002");
        Activity top = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> ForwardRouter.forwardLink(ForwardRouter.MSG_TYPE_LINK, 3, "季度报告",
                "https://docs.example/q3", "第三季度", null, null, "文档"));
        ShadowActivity.IntentForResult toForward = Screens.onMain(() -> shadowOf(top).getNextStartedActivityForResult());
        assertEquals(3, toForward.requestCode);
        toANewChatWithLiNa(toForward.intent);
        JsonObject delivered = peer.await("the forwarded link", p -> ImPeer.command(p) == 20
                && ImPeer.elem(p).toString().contains("https://docs.example/q3"));
        assertEquals("A_1000001", delivered.get("sender").getAsString());
        assertEquals("A_1000002", delivered.get("receiver").getAsString());
    }

    /** The forward screen the intent starts: a new chat with 李娜 (市场部) picked in the selector, and the send confirmed. */
    public static void toANewChatWithLiNa(android.content.Intent toForward) {
        ForwardActivity forward = Screens.launch(ForwardActivity.class, toForward);
        // tapped where the new chat is drawn
        Screens.tap(Screens.tapTarget(Screens.shownText(forward.getWindow().getDecorView(),
                forward.getString(R.string.forward_new_chat))));
        ShadowActivity.IntentForResult toSelect = Screens.onMain(() -> shadowOf(forward).getNextStartedActivityForResult());
        ColleaguePicker picker = ColleaguePicker.toColleague(toSelect.intent, "星河科技有限公司", "市场部(1)", "李娜");
        picker.pickedFor(forward, toSelect.intent);
        Screens.confirmDialog("the confirm dialog");
    }
}
