package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.emoji.adapter.CustomAdapter;
import com.briroza.platform.common.filepreview.FileInfo;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallaza.base.route.WebRouter;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.data.persistence.LocalExpressionDataSource;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.deallate.DealLateActivity;
import com.jallaza.im.ui.expression.ExpressionManagerActivity;
import com.jallaza.im.ui.expression.ExpressionScaleActivity;
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase;
import com.jallaza.im.ui.expression.bean.QueryExpressionBean;
import com.jallaza.im.ui.expression.service.ExpressionService;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.jallaza.im.ui.seriesmsg.SeriesMessageActivity;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.combine.SIMCombineElem;
import com.jallaza.imsdk.client.bean.message.elem.expression.SIMExpressionElem;
import com.peldetor.jsbridge.JsBridgeActivity;
import com.peldetor.preview.file.FilePreViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The chat's own screens (the one-to-one settings, the deal-later list, the full-screen editor, the stickers) and the
 * meeting card's hand-on to the meeting page, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user
 * (testing.ImPeer on a PC terminal).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
        Screens.onMainDo(SelectManager::release);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The chat with the peer, opened as the name card opens it (ChattingActivity.start). */
    private static ActivityController<ChattingActivity> openChat() {
        return Chats.open(peer.imNo, "张伟");
    }

    @Test
    public void aGroupCreatedFromTheChatSettingsHasThePeerAndOpensItsChat() {
        ActivityController<ChattingActivity> controller = openChat();
        ChattingActivity chat = controller.get();
        Activity settings = Screens.tapOpen(chat, chat.findViewById(R.id.chat_window_menu_setting));
        assertEquals(ChattingDetailActivity.class, settings.getClass());

        Screens.tap(settings.findViewById(R.id.iv_add_member));
        ShadowActivity.IntentForResult select = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(SelectActivity.class.getName(), select.intent.getComponent().getClassName());
        // 王强 picked in the selector, which hands back its choice in SelectManager.
        Screens.onMainDo(() -> {
            SelectUser wang = new SelectUser();
            wang.setUserId("1000003");
            wang.setImNo("A_1000003");
            wang.setAdName("王强");
            SelectManager.addSelect(wang);
            shadowOf(settings).receiveResult(select.intent, Activity.RESULT_OK, null);
        });

        ShadowActivity.IntentForResult createRequest = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(GroupCreateActivity.class.getName(), createRequest.intent.getComponent().getClassName());
        GroupCreateActivity create = Screens.launch(GroupCreateActivity.class, createRequest.intent);
        List<String> members = Screens.onMain(() -> {
            List<String> imNos = new ArrayList<>();
            for (SelectUser user : GroupCreateActivity.obtainViewModel(create).getGroupMember().getValue()) {
                imNos.add(user.getImNo());
            }
            return imNos;
        });
        assertTrue(members.toString(), members.containsAll(List.of(APP_USER, peer.imNo, "A_1000003")));

        String name = "三人组" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) create.findViewById(R.id.group_name)).setText(name));
        Screens.tap(create.findViewById(R.id.right_text));
        Waits.until("the group created", create::isFinishing);
        String groupId = Screens.onMain(() -> shadowOf(create).getResultIntent().getStringExtra(GroupCreateActivity.GROUP_ID));
        JsonObject created = peer.await("the create tip", p -> ImPeer.command(p) == 20 && p.has("receiver")
                && groupId.equals(p.get("receiver").getAsString()) && p.get("msgType").getAsInt() == 20000);
        assertEquals(APP_USER, created.get("sender").getAsString());
        Intent opened = Screens.onMain(() -> shadowOf(create).getNextStartedActivity());
        assertEquals(ChattingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(groupId, opened.getStringExtra(ChattingActivity.SESSION));
    }

    /** The peer's row in the one-to-one chat's settings opens the peer's card with the peer's user id. */
    @Test
    public void thePeerTappedInTheChatSettingsOpensThePeersCard() {
        ChattingActivity chat = openChat().get();
        Activity settings = Screens.tapOpen(chat, chat.findViewById(R.id.chat_window_menu_setting));
        Intent card = Screens.onMain(() -> {
            Screens.tap(settings.findViewById(R.id.user_info));
            return shadowOf(settings).getNextStartedActivity();
        });
        assertEquals(UserDetailActivity.class.getName(),
                card == null ? null : card.getComponent().getClassName());
        assertEquals("1000001", card.getStringExtra("user_id"));
    }

    private static Conversation conversationWithPeer() {
        return new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
    }

    /** The row of the list that shows text, scrolled into view and laid out with its screen, or null. */
    private static View rowOf(Activity screen, RecyclerView list, String text) {
        Screens.layout(screen);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(screen);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void aConversationMarkedDealLaterIsListedThereAndOpensItsChat() {
        String text = "下午再说 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.untilHere("the conversation led by the text", () -> conversationWithPeer() != null
                && id.equals(conversationWithPeer().getLastMsgId()));
        assertEquals(0, conversationWithPeer().getIsLaterDeal());

        ActivityController<MainActivity> screen = Chats.mainScreen();
        MainActivity main = screen.get();
        // The row is long-pressed and its menu's entry tapped in one turn (the list rebinds as conversations change).
        Waits.until("the row's deal-later entry tapped", () -> {
            Screens.layout(main);
            RecyclerView conversations = main.findViewById(R.id.conversation_list);
            View row = conversations != null && conversations.isShown() ? rowOf(main, conversations, text) : null;
            if (row == null || !Screens.drawn(row).performLongClick()) {
                return false;
            }
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing() && Screens.drawn(menu.getContentView().findViewById(R.id.tv_deal_late)).performClick();
        });
        Waits.untilHere("the conversation marked deal-later", () -> conversationWithPeer().getIsLaterDeal() == 1);

        View banner = Screens.onMain(() -> main.findViewById(R.id.tv_deal_late));
        Waits.until("the message tab's deal-later entry", () -> Screens.layout(main) != null && banner.isShown());
        Activity later = Screens.tapOpen(main, banner);
        assertEquals(DealLateActivity.class, later.getClass());
        RecyclerView list = later.findViewById(R.id.recycler_view);
        AtomicReference<Intent> started = new AtomicReference<>();
        // found and tapped in one turn: the list fills as the server's deal-later sessions come
        Waits.until("the conversation's row tapped", () -> {
            while (shadowOf(later).getNextStartedActivity() != null) {
                // what was started before
            }
            View row = rowOf(later, list, text);
            if (row == null || !Screens.texts(row).contains("张伟") || !Screens.drawn(row).performClick()) {
                return false;
            }
            started.set(shadowOf(later).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ChattingActivity.class.getName(), started.get().getComponent().getClassName());
        assertEquals(peer.imNo, started.get().getStringExtra(ChattingActivity.SESSION));
    }

    /** A conversation ticked in the deal-later list leaves the list and is no longer marked, here and at the server. */
    @Test
    public void aConversationTickedInTheDealLaterListIsDoneThereAndAtTheServer() {
        String text = "稍后处理完 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.untilHere("the conversation led by the text", () -> conversationWithPeer() != null
                && id.equals(conversationWithPeer().getLastMsgId()));
        ConversationUserCase useCase = new ConversationUserCase();
        assertTrue(useCase.updateDealLateConversation(List.of(conversationWithPeer()), 1).blockingGet());

        ActivityController<MainActivity> screen = Chats.mainScreen();
        View banner = Screens.onMain(() -> screen.get().findViewById(R.id.tv_deal_late));
        Waits.until("the message tab's deal-later entry", () -> Screens.layout(screen.get()) != null && banner.isShown());
        Activity later = Screens.tapOpen(screen.get(), banner);
        RecyclerView list = later.findViewById(R.id.recycler_view);
        Waits.until("the conversation's row ticked", () -> {
            View row = rowOf(later, list, text);
            if (row != null) {
                Screens.tap(row.findViewById(R.id.checkbox));
            }
            return row != null;
        });
        Waits.until("the row gone from the list", () -> rowOf(later, list, text) == null);
        Waits.untilHere("done here and at the server", () -> conversationWithPeer().getIsLaterDeal() == 0
                && useCase.getDealLateConversationList().blockingFirst().stream()
                        .noneMatch(c -> peer.imNo.equals(c.getSessionId())));
    }

    /** The text of a text message packet the peer received, or null for other kinds. */
    private static String textOf(JsonObject packet) {
        JsonObject elem = ImPeer.elem(packet);
        return elem.has("text") ? elem.get("text").getAsString() : null;
    }

    @Test
    public void theFullScreenEditorTakesTheChatsTextBackAndSendsWhatIsTypedThere() {
        ActivityController<ChattingActivity> controller = openChat();
        ChattingActivity chat = controller.get();
        EditText input = chat.findViewById(R.id.chat_txt_edit);
        String begun = "会议纪要 " + System.nanoTime();
        Screens.onMainDo(() -> input.setText(begun));

        // Closed without sending, the editor hands its text back to the chat's input (1001).
        Activity editor = Screens.tapOpen(chat, chat.findViewById(R.id.iv_amplify_edit));
        assertEquals(AmplifyEditActivity.class, editor.getClass());
        EditText full = editor.findViewById(R.id.chat_txt_edit);
        assertEquals(begun, Screens.onMain(() -> full.getText().toString()));
        String longer = begun + "：第一项，预算";
        Screens.onMainDo(() -> {
            full.setText(longer);
            Screens.tap(editor.findViewById(R.id.iv_shrink_eidt));
        });
        Waits.until("the editor's text back in the chat's input", () -> longer.equals(input.getText().toString()));

        // Sent from the editor (1000), the text goes out from the chat and its input is emptied.
        Activity again = Screens.tapOpen(chat, chat.findViewById(R.id.iv_amplify_edit));
        EditText fullAgain = again.findViewById(R.id.chat_txt_edit);
        String whole = longer + "；第二项，进度";
        Screens.onMainDo(() -> {
            fullAgain.setText(whole);
            Screens.tap(again.findViewById(R.id.chat_send));
        });
        assertTrue(Screens.onMain(again::isFinishing));
        JsonObject delivered = peer.await("the editor's text", p -> ImPeer.command(p) == 20 && whole.equals(textOf(p)));
        assertEquals(APP_USER, delivered.get("sender").getAsString());
        Waits.until("the chat's input emptied", () -> input.getText().length() == 0);
    }

    /**
     * The chat, opened once its sticker sync (ExpressionUserCase.queryUserExpression, the server's list) is through: a
     * sticker kept only in the app's store, which the sync drops, is gone. A sticker added later is then not dropped by
     * that sync's older list.
     */
    private static ActivityController<ChattingActivity> openChatWithStickersSynced() {
        Expression stale = new Expression();
        stale.setImgMd("stale" + System.nanoTime());
        stale.setImgUrl("http://127.0.0.1:18080/static/avatar/9001.png");
        new LocalExpressionDataSource().insertExpression(stale);
        ActivityController<ChattingActivity> chat = openChat();
        Waits.untilHere("the chat's sticker sync through", () ->
                new LocalExpressionDataSource().getExpressionByMd(stale.getImgMd()) == null);
        return chat;
    }

    /** A PNG of the given size in the app's files, as the album lists a photo. */
    private static File picture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sticker" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, (int) (System.nanoTime() & 0xffffff));
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void anImagePickedOnTheStickerPageIsUploadedAndKeptAsASticker() throws IOException {
        // The sticker screen keeps its compressed copy in the pictures folder, on mounted storage as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ChatJobsTest.grantStorage();
        File file = picture(48, 48);
        List<String> before = new ArrayList<>();
        for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
            before.add(expression.getImgMd());
        }
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChatWithStickersSynced();
        ChattingActivity chat = controller.get();
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(chat.findViewById(R.id.rb_expression));
            Screens.tap(chat.findViewById(R.id.iv_collection_emoji));
        });
        // The sticker page's first cell (add), laid out, found and tapped in one turn.
        Waits.until("the sticker page's add cell tapped", () -> {
            Screens.layout(chat);
            android.view.ViewGroup pager = chat.findViewById(R.id.emotion_view_pager);
            ChatJobsTest.pagerScrolled(pager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView page = (RecyclerView) pager.getChildAt(i);
                if (page.getAdapter() instanceof CustomAdapter) {
                    RecyclerView.ViewHolder cell = page.findViewHolderForAdapterPosition(0);
                    return cell != null && Screens.drawn(cell.itemView).performClick();
                }
            }
            return false;
        });
        Intent pick = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        MediaInfo photo = new MediaInfo();
        photo.setId(1);
        photo.setFilePath("file://" + file.getAbsolutePath());
        photo.setAbsolutePath(file.getAbsolutePath());
        photo.setMimeType("image/png");
        Screens.onMainDo(() -> shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(ImagePickActivity.SINGLE_MEDIA, photo)));

        Intent scaleIntent = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
        assertEquals(ExpressionScaleActivity.class.getName(), scaleIntent.getComponent().getClassName());
        Activity scale = Screens.launch(ExpressionScaleActivity.class, scaleIntent);
        Screens.tap(scale.findViewById(R.id.image_confirm));
        Waits.until("the sticker added", scale::isFinishing);
        assertEquals(Activity.RESULT_OK, Screens.onMain(() -> shadowOf(scale).getResultCode()).intValue());

        // Kept in the app's store with the URL of its upload, which serves the image, and kept at the server.
        AtomicReference<Expression> kept = new AtomicReference<>();
        Waits.untilHere("the sticker in the app's store", () -> {
            for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
                if (!before.contains(expression.getImgMd())) {
                    kept.set(expression);
                }
            }
            return kept.get() != null;
        });
        try (InputStream in = new URL(kept.get().getImgUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        List<String> atServer = new ArrayList<>();
        for (QueryExpressionBean bean : com.briroza.platform.framework.core.retrofit.ServiceFactory.create(ExpressionService.class)
                .queryUserExpression(com.briroza.platform.common.helper.CommonHelper.getUserId()).blockingGet().getData()) {
            atServer.add(bean.getImgMd());
        }
        assertTrue(atServer.toString(), atServer.contains(kept.get().getImgMd()));
        Screens.onMainDo(() -> shadowOf(chat).receiveResult(scaleIntent, Activity.RESULT_OK, null));
    }

    /** The stickers the server keeps for the app's user, by md5, with their weights. */
    private static java.util.Map<String, Integer> stickersAtServer() {
        java.util.Map<String, Integer> kept = new java.util.HashMap<>();
        for (QueryExpressionBean bean : com.briroza.platform.framework.core.retrofit.ServiceFactory.create(ExpressionService.class)
                .queryUserExpression(com.briroza.platform.common.helper.CommonHelper.getUserId()).blockingGet().getData()) {
            kept.put(bean.getImgMd(), bean.getSortWeight());
        }
        return kept;
    }

    /** The stickers the manager's grid holds, in its order (read on the main thread). */
    private static List<Expression> shownStickers(Activity manager) {
        RecyclerView grid = manager.findViewById(R.id.cv);
        try {
            java.lang.reflect.Field data = grid.getAdapter().getClass().getDeclaredField("mData");
            data.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<Expression> held = (List<Expression>) data.get(grid.getAdapter());
            return new ArrayList<>(held);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the manager grid's cell of the sticker md, found in the grid's own data and laid out in one turn. */
    private static void tapSticker(Activity manager, String md) {
        RecyclerView grid = manager.findViewById(R.id.cv);
        Waits.until("the sticker " + md + " tapped", () -> {
            Screens.layout(manager);
            List<Expression> shown = shownStickers(manager);
            for (int i = 0; i < shown.size(); i++) {
                if (md.equals(shown.get(i).getImgMd())) {
                    grid.scrollToPosition(i);
                    Screens.layout(manager);
                    RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
                    return cell != null && Screens.drawn(cell.itemView).performClick();
                }
            }
            return false;
        });
    }

    /** A sticker from the peer, added from its menu (添加表情), is kept at the server and in the app's store. */
    @Test
    public void aStickerFromThePeerAddedFromItsMenuIsKept() {
        SIMExpressionElem sticker =
                new SIMExpressionElem();
        sticker.setImgUrl("http://127.0.0.1:18080/static/avatar/9001.png");
        sticker.setImgMd("peer" + System.nanoTime());
        sticker.setWidth(64);
        sticker.setHeight(64);
        String id = peer.sendElem(APP_USER, SIMMsgType.EXPRESSION.value(),
                new Gson().toJsonTree(sticker).getAsJsonObject());
        ChattingActivity chat = openChat().get();
        String add = chat.getString(R.string.chat_menu_add_expression);
        // Pressed and picked in one turn: a rebind of the row closes its menu.
        Waits.until("the sticker's 添加表情 picked", () -> {
            View row = Chats.messageRow(chat, id);
            View image = row == null ? null : row.findViewById(R.id.expression);
            if (image == null || !image.isAttachedToWindow()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                return false;
            }
            if (!Screens.drawn(image).performLongClick()) {
                return false;
            }
            return Screens.drawn(Screens.row(ChatJobsTest.shownMenu().findViewById(R.id.rv_msg_menu), add)).performClick();
        });
        Waits.untilHere("the sticker kept at the server and in the app's store", () ->
                stickersAtServer().containsKey(sticker.getImgMd())
                        && new LocalExpressionDataSource().getExpressionByMd(sticker.getImgMd()) != null);
    }

    @Test
    public void theStickerManagerMovesOneToTheFrontAndDeletesAnother() {
        ActivityController<ChattingActivity> controller = openChatWithStickersSynced();
        ChattingActivity chat = controller.get();
        String url = "http://127.0.0.1:18080/static/avatar/9001.png";
        String first = "keep" + System.nanoTime();
        String second = "drop" + System.nanoTime();
        for (String md : List.of(first, second)) {
            assertTrue(ExpressionUserCase.favoriteExpression(md, url).blockingGet().isSussess());
        }
        Waits.untilHere("both stickers in the app's store", () -> {
            List<String> mds = new ArrayList<>();
            for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
                mds.add(expression.getImgMd());
            }
            return mds.containsAll(List.of(first, second));
        });

        // Opened from the emoji panel's sticker page (its route names no context: it starts from the application).
        testing.RouteStarts.fromThisApp();
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(chat.findViewById(R.id.rb_expression));
            Screens.tap(chat.findViewById(R.id.iv_collection_emoji));
            Screens.tap(chat.findViewById(R.id.emotion_system));
        });
        Intent started = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ExpressionManagerActivity.class.getName(), started.getComponent().getClassName());
        Activity manager = Screens.launch(ExpressionManagerActivity.class, started);

        tapSticker(manager, first);
        Screens.tap(manager.findViewById(R.id.move_forward));
        Waits.untilHere("the first sticker weighted above the others at the server", () -> {
            java.util.Map<String, Integer> kept = stickersAtServer();
            return kept.get(first) != null && kept.get(first).equals(java.util.Collections.max(kept.values()));
        });
        Waits.untilHere("the first sticker in front in the app's store", () ->
                first.equals(new LocalExpressionDataSource().getExpressions().get(0).getImgMd()));

        // The grid reloaded in its new order and redrawn, before the next pick (a redraw moves the cells).
        Waits.until("the first sticker in front in the grid", () -> {
            Screens.layout(manager);
            List<Expression> shown = shownStickers(manager);
            return !shown.isEmpty() && first.equals(shown.get(0).getImgMd()) && !manager.findViewById(R.id.delete).isEnabled();
        });
        tapSticker(manager, second);
        Screens.tap(manager.findViewById(R.id.delete));
        Waits.until("the delete question", () -> Screens.shownDialog() != null
                && Screens.shownText(Screens.shownDialog(), manager.getString(R.string.confirm)) != null);
        Screens.tap(Screens.shownText(Screens.shownDialog(), manager.getString(R.string.confirm)));
        Waits.untilHere("the second sticker gone from the app's store", () -> {
            for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
                if (second.equals(expression.getImgMd())) {
                    return false;
                }
            }
            return true;
        });
        java.util.Map<String, Integer> kept = stickersAtServer();
        assertTrue(kept.toString(), kept.containsKey(first) && !kept.containsKey(second));
    }

    /**
     * The sticker manager's grid uses its cells again as it scrolls (a row fills the screen): a sticker ticked there,
     * scrolled past and back to, is the only one deleted, at the server and in the app's store.
     */
    @Test
    public void aStickerTickedInTheManagerAndScrolledPastIsTheOnlyOneDeleted() {
        ChattingActivity chat = openChatWithStickersSynced().get();
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String md = "row" + i + "-" + System.nanoTime();
            assertTrue(ExpressionUserCase.favoriteExpression(md, "http://127.0.0.1:18080/static/avatar/9001.png")
                    .blockingGet().isSussess());
            added.add(md);
        }
        Waits.untilHere("the stickers in the app's store", () -> {
            List<String> mds = new ArrayList<>();
            for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
                mds.add(expression.getImgMd());
            }
            return mds.containsAll(added);
        });
        testing.RouteStarts.fromThisApp();
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(chat.findViewById(R.id.rb_expression));
            Screens.tap(chat.findViewById(R.id.iv_collection_emoji));
            Screens.tap(chat.findViewById(R.id.emotion_system));
        });
        Activity manager = Screens.launch(ExpressionManagerActivity.class,
                Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        // The newest is weighted first, so the second added is the first row's last cell.
        String ticked = added.remove(1);
        tapSticker(manager, ticked);
        RecyclerView grid = manager.findViewById(R.id.cv);
        Screens.onMainDo(() -> {
            grid.scrollBy(0, 100_000);
            Screens.layout(manager);
            grid.scrollBy(0, -100_000);
            Screens.layout(manager);
        });
        Screens.tap(manager.findViewById(R.id.delete));
        Waits.until("the delete question", () -> Screens.shownDialog() != null
                && Screens.shownText(Screens.shownDialog(), manager.getString(R.string.confirm)) != null);
        Screens.tap(Screens.shownText(Screens.shownDialog(), manager.getString(R.string.confirm)));
        Waits.untilHere("the ticked sticker gone from the app's store", () ->
                new LocalExpressionDataSource().getExpressionByMd(ticked) == null);
        List<String> inStore = new ArrayList<>();
        for (Expression expression : new LocalExpressionDataSource().getExpressions()) {
            inStore.add(expression.getImgMd());
        }
        java.util.Map<String, Integer> kept = stickersAtServer();
        assertTrue("the others in the app's store: " + inStore, inStore.containsAll(added));
        assertTrue("at the server: " + kept.keySet(), kept.keySet().containsAll(added) && !kept.containsKey(ticked));
    }

    /** A link (10023, as a page's share sends one) from the peer is drawn with its title, and a tap opens its page. */
    @Test
    public void aLinkFromThePeerIsDrawnAndATapOpensItsPage() {
        JsonObject link = new JsonObject();
        link.addProperty("title", "季度报告" + System.nanoTime() % 10000);
        link.addProperty("desc", "第三季度");
        link.addProperty("detailUrl", "https://docs.example/q3");
        link.addProperty("logoName", "文档");
        Intent started = cardTapped("10023", link, R.id.root, link.get("title").getAsString(), "第三季度", "文档");
        assertEquals(JsBridgeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://docs.example/q3", started.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
    }

    /**
     * A cloud-disk file's card (10024, a file, as the cloud disk's 发送给同事 sends one) from the peer is drawn with the
     * file's name, and a tap opens the file preview (/preview/FilePreViewActivity with /im/IMFilePreViewProvider) for
     * that cloud file.
     */
    @Test
    public void aCloudFileCardFromThePeerIsDrawnAndATapOpensItsPreview() {
        // A phone's storage, where the preview keeps cloud files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The preview's route names no context: it starts from the application.
        RouteStarts.fromThisApp();
        String name = "项目计划" + System.nanoTime() % 10000 + ".docx";
        String fileId = "F" + System.nanoTime();
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("fileName", name);
        file.addProperty("fileType", 1);
        file.addProperty("format", "docx");
        file.addProperty("fileLength", 2048);
        file.addProperty("remoteUrl", Servers.REST + "/oss/corp-1001/disk/" + name);
        Intent started = cardTapped("10024", file, R.id.chatting_content, name);
        assertEquals(FilePreViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/im/IMFilePreViewProvider", started.getStringExtra("preview_provider"));
        FileInfo opened = started.getParcelableExtra("fileInfo");
        assertEquals(name, opened.getName());
        assertEquals(fileId, opened.getFileId());
        assertEquals(file.get("remoteUrl").getAsString(), opened.getFileUrl());
    }

    /**
     * A merged record (8) of two of the peer's texts, from the peer, is drawn with its title and summary; a tap opens
     * the record's messages (SeriesMessageActivity, SDK pullMsgListWithMsgIds), listing both texts.
     */
    @Test
    public void aMergedRecordFromThePeerIsDrawnAndATapListsItsMessages() {
        String first = "第一条" + System.nanoTime() % 100000;
        String second = "第二条" + System.nanoTime() % 100000;
        SIMCombineElem record = new SIMCombineElem();
        record.setIds(List.of(peer.sendText(APP_USER, first), peer.sendText(APP_USER, second)));
        record.setTitle("李娜");
        record.setContent("张伟：" + first + "\n张伟：" + second);
        record.setChatType(0);
        record.setDmSource("1000001");
        String recordId = peer.sendElem(APP_USER, SIMMsgType.COMBINE.value(), new Gson().toJsonTree(record).getAsJsonObject());
        Intent started = tapped(recordId, R.id.chatting_content, "我与李娜的聊天记录", record.getContent());
        assertEquals(SeriesMessageActivity.class.getName(), started.getComponent().getClassName());
        Activity series = Screens.launch(SeriesMessageActivity.class, started);
        RecyclerView rows = series.findViewById(R.id.list);
        Screens.awaitRow(series, rows, first);
        Screens.awaitRow(series, rows, second);
    }

    /**
     * A meeting card (10021, as the meeting page's forward sends one) from the peer for a meeting she booked is drawn
     * in the chat with its topic and her invitation; a tap on it hands on to the meetings part (MeetingRouter.toMeeting):
     * the meeting page opens with the meeting's room code.
     */
    @Test
    public void aMeetingCardFromThePeerIsDrawnAndATapOpensTheMeetingWithItsCode() {
        int roomCode = stubs.server.MeetingHandlers.of(testing.Servers.start()).book("1000001", "评审会", "1000002");
        Intent started = meetingCardTapped(roomCode, R.id.root);
        assertEquals(com.peldetor.fmeeting.app.flutter.FlutterContainerActivity.class.getName(),
                started.getComponent().getClassName());
        assertEquals(String.valueOf(roomCode), started.getStringExtra("roomCode"));
        assertEquals(com.peldetor.router.MeetingRouter.FLUTTER_ROUTER_MAIN, started.getStringExtra("path"));
    }

    /**
     * The meeting card's 加入 (MeetingRouter.toMeetingSetting) opens the lobby to join at once: the lobby's
     * meeting/autoJoinMeeting call is answered with the meeting's room code.
     */
    @Test
    public void aMeetingCardsJoinHandsTheLobbyItsRoomCode() {
        int roomCode = stubs.server.MeetingHandlers.of(testing.Servers.start()).book("1000001", "周会", "1000002");
        Screens.launch(com.peldetor.fmeeting.app.flutter.FlutterContainerActivity.class, meetingCardTapped(roomCode, R.id.join));
        Object answer = com.peldetor.fmeeting.MeetingJobsTest.ask("meeting/autoJoinMeeting", null);
        assertEquals(String.valueOf(roomCode), ((java.util.Map<?, ?>) answer).get("data"));
    }

    /**
     * A meeting card (10021, as the meeting page's forward sends one) from the peer for the room, drawn in the chat with
     * its topic and her invitation, and the card's view tapped: the screen it started.
     */
    /** A meeting card's data (10021) for the room, as 张伟's meeting page forwards it. */
    static JsonObject meetingInfo(int roomCode, String topic) {
        JsonObject info = new JsonObject();
        info.addProperty("id", "M" + roomCode);
        info.addProperty("topic", topic);
        info.addProperty("userId", "1000001");
        info.addProperty("userName", "张伟");
        info.addProperty("type", 0);
        info.addProperty("startDate", System.currentTimeMillis());
        info.addProperty("endDate", System.currentTimeMillis() + 3_600_000L);
        info.addProperty("roomCode", String.valueOf(roomCode));
        return info;
    }

    private Intent meetingCardTapped(int roomCode, int viewId) {
        String topic = "评审会" + System.nanoTime() % 10000;
        JsonObject info = meetingInfo(roomCode, topic);
        String invite = RuntimeEnvironment.getApplication().getString(R.string.chat_meeting_invite, "张伟");
        return cardTapped("10021", info, viewId, topic, invite);
    }

    /** A card (a custom message of the type) from the peer, drawn in the chat with the texts, and its view tapped: the screen it started. */
    private Intent cardTapped(String type, JsonObject info, int viewId, String... texts) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.add("data", info);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", card.toString());
        return tapped(peer.sendElem(APP_USER, SIMMsgType.CUSTOM.value(), elem), viewId, texts);
    }

    /** The peer's message, drawn in the chat with the texts, and its view tapped: the screen it started. */
    private Intent tapped(String cardId, int viewId, String... texts) {
        ChattingActivity chat = openChat().get();
        Waits.until("the card drawn with " + List.of(texts), () -> {
            View row = Chats.messageRow(chat, cardId);
            return row != null && Screens.texts(row).containsAll(List.of(texts));
        });
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        // The card found and tapped in one turn.
        Waits.until("the card tapped", () -> {
            View row = Chats.messageRow(chat, cardId);
            return row != null && Screens.drawn(row.findViewById(viewId)).performClick();
        });
        // A meeting card's tap first asks the server whether the meeting client needs an update (checkMeetingVersion,
        // which the stand-in does not serve): on the check's error it goes on to the meeting page.
        return ChatCardsJobsTest.startedScreen(chat);
    }
}
