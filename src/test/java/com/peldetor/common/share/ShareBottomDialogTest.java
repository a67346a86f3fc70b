package com.peldetor.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.Chats;
import com.peldetor.common.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.briroza.platform.framework.function.BiConsumer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;

/** A web page shared into the app from the share sheet is forwarded to a conversation and reaches the other user over IM. */
@RunWith(RobolectricTestRunner.class)
public class ShareBottomDialogTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aPageSharedIntoTheAppIsForwardedToTheChosenConversation() {
        Servers.start();
        Logins.logInToIm("13800000002", "Abc67890");
        ImPeer peer = ImPeer.logIn("13800000001");
        String hello = "文档发你 " + System.nanoTime();
        String hi = peer.sendText("A_1000002", hello);
        peer.await("the server's ack", p -> ImPeer.command(p) == 21 && hi.equals(p.get("packetId").getAsString()));

        Activity top = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        tapTheOnlyTarget(top, ShareDialogItemBean.getDalrifenPlatform(), null);
        ShadowActivity.IntentForResult started = Screens.onMain(() -> shadowOf(top).getNextStartedActivityForResult());
        assertEquals(ShareBottomDialog.REQUEST_FORWARD, started.requestCode);

        Activity forward = Chats.forwardTo(started.intent, "张伟");

        JsonObject delivered = peer.await("the shared page", p -> ImPeer.command(p) == 20
                && ImPeer.elem(p).toString().contains("https://docs.example/q3"));
        assertEquals("A_1000002", delivered.get("sender").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());
    }

    @Test
    public void aShareToWeChatWithoutItsAppKeyFailsAndTellsTheCaller() {
        Servers.start();
        Activity top = Logins.logIn("13800000002", "Abc67890");
        List<String> heard = new ArrayList<>();
        tapTheOnlyTarget(top, new ShareDialogItemBean(0, "微信", SHARE_MEDIA.WEIXIN),
                (platform, success) -> heard.add(platform + " " + success));
        assertEquals(Arrays.asList("2 true", "2 false"), heard);
        assertNull(Screens.onMain(() -> shadowOf(top).getNextStartedActivity()));
    }

    /** Shows the share sheet for a web page with one target, as the app's H5 screen does, and taps that target. */
    private static void tapTheOnlyTarget(Activity from, ShareDialogItemBean target, BiConsumer<Integer, Boolean> callBack) {
        ShareBean page = new ShareBean.Builder().type(2).title("季度报告").url("https://docs.example/q3").des("第三季度").build();
        Screens.onMainDo(() -> {
            ShareBottomDialog sheet = new ShareBottomDialog(from, page);
            sheet.setPlatForms(Collections.singletonList(target));
            sheet.setCallBack(callBack);
            sheet.show();
            View root = sheet.getWindow().getDecorView();
            Screens.layoutDialog(root);
            Screens.tap(((RecyclerView) sheet.findViewById(R.id.search_content_list)).getChildAt(0));
        });
    }
}
