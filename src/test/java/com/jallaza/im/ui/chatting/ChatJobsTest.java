package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.expression.SIMExpressionElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceElem;
import com.jallaza.imsdk.util.UrlEncrypt;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.cloud.CloudExplorerActivity;
import com.jallaza.im.ui.latestimage.LatestImageActivity;
import com.peldetor.common.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import android.Manifest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.List;
import java.util.stream.Stream;

import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

import stubs.server.DiskHandlers;

/**
 * The chat screen's jobs, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user (testing.ImPeer on a
 * PC terminal).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ChatJobsTest.RecordingMediaRecorder.class)
public class ChatJobsTest {
    private static final String APP_USER = "A_1000002";
    private static final String PEER_PHONE = "13800000001";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        peer = appAtImWithPeer(peer);
    }

    /** The app logged in as 李娜 up to its link at the IM server, and 张伟 on line as the peer (the kept one while open). */
    static ImPeer appAtImWithPeer(ImPeer kept) {
        Logins.appAtIm();
        return ImPeer.open(kept, PEER_PHONE);
    }

    /**
     * As appAtImWithPeer, with routes started from the app and a phone's storage (where received files, pictures and
     * videos get their local path) granted to it.
     */
    static ImPeer appAtImWithPeerAndStorage(ImPeer kept) {
        Servers.start();
        RouteStarts.fromThisApp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grantStorage();
        return appAtImWithPeer(kept);
    }

    /** The chat with the peer, opened as the name card and the drawer open it (ChattingActivity.start). */
    private static ActivityController<ChattingActivity> openChat() {
        return openChat(Screens.onMain(() -> AppManager.getInstance().getTopActivity()));
    }

    private static ActivityController<ChattingActivity> openChat(Activity from) {
        return Chats.open(from, peer.imNo, "张伟");
    }

    /** Waits for what the screen shows; a timeout says what the screen held. */
    private static void until(Activity screen, String what, java.util.function.BooleanSupplier condition) {
        try {
            Waits.until(what, condition);
        } catch (AssertionError e) {
            String held = Screens.onMain(() -> "finishing=" + screen.isFinishing() + "\n"
                    + Screens.dump(Screens.layout(screen)));
            RecyclerView list = Screens.onMain(() -> screen.findViewById(R.id.chatting_messages));
            String rows = list == null || list.getAdapter() == null ? "no list"
                    : Screens.onMain(() -> {
                        StringBuilder up = new StringBuilder("list items " + list.getAdapter().getItemCount()
                                + " children " + list.getChildCount());
                        for (View v = list; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                            up.append("\n  ").append(v.getClass().getSimpleName()).append(' ').append(v.getWidth())
                                    .append('x').append(v.getHeight()).append(" measured ").append(v.getMeasuredHeight())
                                    .append(" lp ").append(v.getLayoutParams() == null ? "-" : v.getLayoutParams().height);
                        }
                        return up.toString();
                    });
            String end = screen instanceof ChattingActivity ? Screens.onMain(() -> "\nat the list's end: "
                    + shownTexts((ChattingActivity) screen)) : "";
            throw new AssertionError(e.getMessage() + "; " + rows + end + "\n" + held, e);
        }
    }

    /** The text of a text message packet the peer received, or null for other kinds. */
    private static String textOf(JsonObject packet) {
        JsonObject elem = ImPeer.elem(packet);
        return elem.has("text") ? elem.get("text").getAsString() : null;
    }

    /** The texts the message list draws at its end (the newest messages), after a layout pass. */
    private static List<String> shownTexts(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.chatting_messages);
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        Screens.layout(chat);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getBottom() > 0 && row.getTop() < list.getHeight()) {
                texts.addAll(Screens.texts(row));
            }
        }
        return texts;
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theChatShowsThePeersTextsAndSendsATypedOne() {
        String first = "明天上午十点 " + System.nanoTime();
        String second = "带上合同 " + System.nanoTime();
        String firstId = peer.sendText(APP_USER, first);
        String secondId = peer.sendText(APP_USER, second);
        Waits.until("both texts in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, firstId) != null
                        && new LocalMessageUserCase().getMessageByMsgid(peer.imNo, secondId) != null);

        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            until(chat, "both texts drawn in the list", () -> {
                List<String> shown = shownTexts(chat);
                return shown.contains(first) && shown.contains(second);
            });
            View sendBar = Screens.onMain(() -> chat.findViewById(R.id.send_bar_root));
            assertEquals(View.VISIBLE, sendBar.getVisibility());

            String typed = "好的，收到 " + System.nanoTime();
            EditText input = Screens.onMain(() -> chat.findViewById(R.id.chat_txt_edit));
            typeAndSend(chat, typed);

            JsonObject delivered = peer.await("the typed text", p -> ImPeer.command(p) == 20
                    && typed.equals(textOf(p)));
            assertEquals(APP_USER, delivered.get("sender").getAsString());
            assertEquals("", Screens.onMain(() -> input.getText().toString()));
            until(chat, "the sent text drawn in the list", () -> shownTexts(chat).contains(typed));
        } finally {
            Screens.close(controller);
        }
    }

    /** The chat's top bar shows the peer 在线 while on line on a PC, and 离线 once the peer's connection closes. */
    @Test
    public void theChatsTopBarShowsWhetherThePeerIsOnLine() {
        ActivityController<ChattingActivity> chat = openChat();
        android.widget.TextView state = Screens.onMain(() -> chat.get().findViewById(R.id.tv_state));
        Waits.until("在线 in the top bar", () -> state.isShown() && "在线".contentEquals(state.getText()));
        peer.close();
        Waits.until("离线 once the peer left", () -> state.isShown() && "离线".contentEquals(state.getText()));
    }

    private static Conversation conversationWithPeer() {
        return new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
    }

    /**
     * The main screen (its first tab the message tab) and the row of the conversation that shows text, scrolled into
     * view and laid out (the list holds every conversation of the class's store, more than the screen shows).
     */
    private static View conversationRow(MainActivity main, String text) {
        Screens.layout(main);
        RecyclerView list = main.findViewById(R.id.conversation_list);
        if (!list.isShown() || list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(main);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The position in the conversation list of the row that shows text, or -1. */
    private static int conversationPosition(MainActivity main, String text) {
        View row = conversationRow(main, text);
        return row == null ? -1 : ((RecyclerView) main.findViewById(R.id.conversation_list)).getChildAdapterPosition(row);
    }

    @Test
    public void theMessageTabListsThePeersTextUnreadAndOpeningItShowsItAndClearsTheCount() {
        String text = "周报发你了 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.untilHere("the conversation led by the text, unread", () -> {
            Conversation conversation = conversationWithPeer();
            return conversation != null && id.equals(conversation.getLastMsgId()) && conversation.getUnreadCount() > 0;
        });
        int unread = conversationWithPeer().getUnreadCount();

        ActivityController<MainActivity> screen = Chats.mainScreen();
        try {
            MainActivity main = screen.get();
            until(main, "the row with the text and its unread count", () -> {
                View row = conversationRow(main, text);
                return row != null && Screens.texts(row).contains("张伟") && Screens.texts(row).contains(String.valueOf(unread));
            });
            // The row is found and tapped in one turn: the list rebinds as the conversation changes.
            AtomicReference<Intent> started = new AtomicReference<>();
            until(main, "the row tapped", () -> {
                while (shadowOf(main).getNextStartedActivity() != null) {
                    // what was started before
                }
                View row = conversationRow(main, text);
                if (row == null || !Screens.drawn(row).performClick()) {
                    return false;
                }
                started.set(shadowOf(main).getNextStartedActivity());
                return started.get() != null;
            });
            assertEquals(ChattingActivity.class.getName(), started.get().getComponent().getClassName());
            ChattingActivity chat = Screens.launch(ChattingActivity.class, started.get());
            try {
                until(chat, "the text drawn in the chat", () -> shownTexts(chat).contains(text));
                Waits.untilHere("the unread count cleared", () -> conversationWithPeer().getUnreadCount() == 0);
            } finally {
                Screens.onMainDo(() -> chat.finish());
            }
            until(main, "the row without an unread count", () -> {
                View shown = conversationRow(main, text);
                return shown != null && !Screens.texts(shown).contains(String.valueOf(unread));
            });
        } finally {
            Screens.close(screen);
        }
    }

    /** Long-press the row and tap the menu entry, in one turn (the list rebinds as conversations change). */
    private static void rowMenu(MainActivity main, String text, int entry) {
        until(main, "the row's menu entry tapped", () -> {
            View row = conversationRow(main, text);
            if (row == null || !Screens.drawn(row).performLongClick()) {
                return false;
            }
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing() && Screens.drawn(menu.getContentView().findViewById(entry)).performClick();
        });
    }

    @Test
    public void theRowMenuSetsTopAndDealLaterAndDeletesTheConversation() {
        String text = "有空看下 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.untilHere("the conversation led by the text", () -> {
            Conversation conversation = conversationWithPeer();
            return conversation != null && id.equals(conversation.getLastMsgId());
        });
        if (conversationWithPeer().getTop() == Conversation.TOP) {
            Conversation local = conversationWithPeer();
            local.setTop(Conversation.TOP_NOT);
            new LocalConversationDataSource().updateConversation(local);
        }

        ActivityController<MainActivity> screen = Chats.mainScreen();
        try {
            MainActivity main = screen.get();
            until(main, "the row with the text", () -> conversationRow(main, text) != null);

            rowMenu(main, text, R.id.top_text);
            Waits.untilHere("the conversation on top", () -> conversationWithPeer().getTop() == Conversation.TOP);

            int later = conversationWithPeer().getIsLaterDeal();
            until(main, "the row again", () -> conversationRow(main, text) != null);
            rowMenu(main, text, R.id.tv_deal_late);
            Waits.untilHere("the deal-later mark switched", () -> conversationWithPeer().getIsLaterDeal() != later);

            until(main, "the row again", () -> conversationRow(main, text) != null);
            rowMenu(main, text, R.id.conversation_del);
            View dialog = Screens.onMain(Screens::shownDialog);
            Screens.tap(Screens.shownText(dialog, "删除"));
            Waits.untilHere("the conversation gone from the store", () -> conversationWithPeer() == null);
            until(main, "the row gone", () -> conversationRow(main, text) == null);
        } finally {
            Screens.close(screen);
        }
    }

    /** Taps the more panel's item at position (the chat's order: picture, photo, call, file, cloud disk, contact, ...); returns the intent it started. */
    static Intent tapMorePanelItem(ChattingActivity chat, int position) {
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(chat.findViewById(R.id.rb_more));
        });
        // laid out, found and tapped in one turn
        Screens.onMainDo(() -> {
            Screens.layout(chat);
            RecyclerView items = (RecyclerView) ((ViewGroup) chat.findViewById(R.id.sub_panel_fuc)).getChildAt(0);
            // the panel shows its first row; a later one is scrolled to
            items.scrollToPosition(position);
            Screens.layout(chat);
            Screens.tap(items.findViewHolderForAdapterPosition(position).itemView);
        });
        Intent started = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
        if (started == null) {
            throw new AssertionError("the more panel item started no screen");
        }
        return started;
    }

    /**
     * Chooses the file from the more panel's file entry, as the file list hands it back; beforeChosen runs on the main
     * thread once the file list is open.
     */
    private static void chooseFile(ChattingActivity chat, File file, Runnable beforeChosen) {
        Intent choose = tapMorePanelItem(chat, 3);
        assertEquals(FileListActivity.class.getName(), choose.getComponent().getClassName());
        Screens.onMainDo(beforeChosen);
        Intent chosen = new Intent().putStringArrayListExtra(FileListActivity.PATH,
                new ArrayList<>(List.of(file.getAbsolutePath())));
        Screens.onMainDo(() -> shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, chosen));
    }

    /** The URL the app keeps for its sent message serves exactly these bytes (the object in the stand-in's bucket). */
    private static void storedUrlServes(String messageId, byte[] expected) throws IOException {
        AtomicReference<String> url = new AtomicReference<>();
        Waits.until("the sent message's URL", () -> {
            com.jallaza.im.data.persistence.Message sent = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, messageId);
            url.set(sent == null ? null : sent.getUrl());
            return url.get() != null && url.get().startsWith("http");
        });
        try (InputStream in = new URL(url.get()).openStream()) {
            assertArrayEquals(expected, in.readAllBytes());
        }
    }

    /** The app granted the phone's storage, to read and write. */
    static void grantStorage() {
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** A new file in the app's external files, named and filled with the text and a unique number. */
    private static File appFile(String name, String extension, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + System.nanoTime() + extension);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (text + System.nanoTime()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aFileChosenFromTheMorePanelIsUploadedAndReachesThePeer() throws IOException {
        grantStorage();
        File file = appFile("quote", ".txt", "报价 ");
        byte[] bytes = Files.readAllBytes(file.toPath());

        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            chooseFile(chat, file, () -> { });

            JsonObject delivered = peer.await("the file", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == 4
                    && p.get("message").getAsString().contains(file.getName()));
            storedUrlServes(delivered.get("packetId").getAsString(), bytes);
            until(chat, "the file drawn in the chat", () -> shownTexts(chat).contains(file.getName()));
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /** A PNG of the given size, written as a camera would leave it in the pictures folder. */
    private static File picture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0x3366cc);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    /** The URL of the picture's image of that type, as the receiving SDK reads the elem (UrlEncrypt.decrypt). */
    static String imageUrl(JsonObject packet, SIMImageType type) {
        SIMImageElem elem = new com.google.gson.Gson().fromJson(packet.get("message").getAsString(), SIMImageElem.class);
        UrlEncrypt.decrypt(elem, SIMMsgType.IMAGE);
        for (SIMImage image : elem.getImageList()) {
            if (image.getType() == type) {
                return image.getUrl();
            }
        }
        throw new AssertionError("no " + type + " image in " + packet);
    }

    /**
     * The file picked in the album opened from the more panel, as the album's media loader lists it (filePath in its
     * file:// form, absolutePath the file) and hands it back to the chat with the extras of picked.
     */
    private static void pickInAlbum(ChattingActivity chat, MediaInfo media, File file, String mimeType, Intent picked) {
        Intent pick = tapMorePanelItem(chat, 0);
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        media.setFilePath("file://" + file.getAbsolutePath());
        media.setAbsolutePath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        picked.putParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST, new ArrayList<>(List.of(media)));
        Screens.onMainDo(() -> shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked));
    }

    @Test
    public void aPictureChosenFromTheAlbumIsUploadedAndReachesThePeer() throws IOException {
        grantStorage();
        File file = picture(64, 48);
        byte[] bytes = Files.readAllBytes(file.toPath());

        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            MediaInfo photo = new MediaInfo();
            photo.setId(1);
            pickInAlbum(chat, photo, file, "image/png", new Intent().putExtra(ImagePickActivity.IS_ORIGIN, true));

            JsonObject delivered = peer.await("the picture", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == 1);
            try (InputStream in = new URL(imageUrl(delivered, SIMImageType.Original)).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /** The phone's MediaStore holding one photo, the camera's latest, taken when its file was written. */
    public static class LatestPhotoStore extends testing.QueryOnlyProvider {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED});
            cursor.addRow(new Object[]{photo.getPath(), photo.lastModified() / 1000});
            return cursor;
        }
    }

    @Test
    public void aPhotoJustTakenIsOfferedWhenTheChatOpensAndSentOnceConfirmed() throws IOException {
        grantStorage();
        LatestPhotoStore.photo = picture(64, 48);
        byte[] bytes = Files.readAllBytes(LatestPhotoStore.photo.toPath());
        Robolectric.setupContentProvider(LatestPhotoStore.class, MediaStore.AUTHORITY);

        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Intent offer = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
            assertEquals(LatestImageActivity.class.getName(), offer.getComponent().getClassName());
            Activity latest = Screens.launch(LatestImageActivity.class, offer);
            Screens.onMainDo(() -> {
                Screens.tap(latest.findViewById(R.id.picker_image_preview_orignal_layout));
                Screens.tap(latest.findViewById(R.id.picker_image_preview_send));
                shadowOf(chat).receiveResult(offer, shadowOf(latest).getResultCode(), shadowOf(latest).getResultIntent());
            });

            JsonObject delivered = peer.await("the photo", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == 1);
            try (InputStream in = new URL(imageUrl(delivered, SIMImageType.Original)).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /** A photo shot from the more panel's 拍摄 (the recorder's capture button tapped, its confirm) reaches the peer. */
    @Test
    public void aPhotoShotFromTheMorePanelIsConfirmedSentAndReachesThePeer() throws IOException {
        grantStorage();
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Intent shoot = tapMorePanelItem(chat, 1);
            assertEquals(RecorderActivity.class.getName(), shoot.getComponent().getClassName());
            Activity recorder = Screens.launch(RecorderActivity.class, shoot);
            View button = recorder.findViewById(R.id.rb_start);
            Waits.until("the camera bound", button::isEnabled);
            Screens.onMainDo(() -> {
                touch(button, MotionEvent.ACTION_DOWN);
                touch(button, MotionEvent.ACTION_UP);
            });
            Waits.until("the shot shown", () -> recorder.findViewById(R.id.camera).getVisibility() == View.GONE);
            Intent shot = Screens.onMain(() -> {
                Screens.tap(recorder.findViewById(R.id.iv_next));
                shadowOf(chat).receiveResult(shoot, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
                return shadowOf(recorder).getResultIntent();
            });
            byte[] bytes = Files.readAllBytes(new File(shot.getStringExtra(RecorderActivity.PICTURE_KEY)).toPath());

            // (the peer is kept between tests: it may hold other tests' pictures)
            peer.await("the photo serving the shot's bytes", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == 1
                    && Arrays.equals(bytes, served(imageUrl(p, SIMImageType.Original))));
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /**
     * A short video shot from the more panel's 拍摄 (the recorder's capture button held two seconds, released, its
     * confirm) reaches the peer, its URL serving the file the recorder wrote.
     */
    @Test
    public void aShortVideoShotFromTheMorePanelReachesThePeer() throws IOException {
        grantStorage();
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // the recorder writes its videos to the device's shared storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Intent shoot = tapMorePanelItem(chat, 1);
            Activity recorder = Screens.launch(RecorderActivity.class, shoot);
            View button = recorder.findViewById(R.id.rb_start);
            Waits.until("the camera bound", button::isEnabled);
            Screens.onMainDo(() -> {
                touch(button, MotionEvent.ACTION_DOWN);
                ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
            });
            // held past the shortest video the recorder keeps (1.5 s)
            Waits.until("two seconds recorded", () -> recordedMillis(recorder) >= 2000);
            Screens.onMainDo(() -> touch(button, MotionEvent.ACTION_UP));
            Waits.until("the video shown", () -> recorder.findViewById(R.id.camera).getVisibility() == View.GONE);
            Intent shot = Screens.onMain(() -> {
                Screens.tap(recorder.findViewById(R.id.iv_next));
                shadowOf(chat).receiveResult(shoot, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
                return shadowOf(recorder).getResultIntent();
            });
            byte[] bytes = Files.readAllBytes(new File(shot.getStringExtra(RecorderActivity.VIDEO_KEY)).toPath());

            peer.await("the video serving the recorded bytes", p -> ImPeer.command(p) == 20
                    && p.get("msgType").getAsInt() == SIMMsgType.VIDEO.value() && Arrays.equals(bytes, served(videoUrl(p))));
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /** How long the recorder has recorded, as its clock counts (ms). */
    private static float recordedMillis(Activity recorder) {
        try {
            Field progress = RecorderActivity.class.getDeclaredField("mProgress");
            progress.setAccessible(true);
            return progress.getFloat(recorder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The video URL of a video message packet. */
    private static String videoUrl(JsonObject packet) {
        SIMVideoElem elem = new Gson().fromJson(packet.get("message").getAsString(), SIMVideoElem.class);
        UrlEncrypt.decrypt(elem, SIMMsgType.VIDEO);
        return elem.getVideoUrl();
    }

    /** What the URL serves; nothing when it serves no more (an object of an earlier run). */
    private static byte[] served(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void aVideoChosenFromTheAlbumIsUploadedAndReachesThePeer() throws IOException {
        grantStorage();
        File file = appFile("clip", ".mp4", "ftypmp42 ");
        byte[] bytes = Files.readAllBytes(file.toPath());

        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            // As the album's media loader lists a video: a VideoInfo with its duration.
            com.briroza.platform.common.imagepick.model.VideoInfo clip = new com.briroza.platform.common.imagepick.model.VideoInfo();
            clip.setId(2);
            clip.setDuration(3000);
            pickInAlbum(chat, clip, file, "video/mp4", new Intent());

            // (the peer is kept between tests: it may hold other tests' videos)
            peer.await("the video serving the file's bytes", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == 3
                    && Arrays.equals(bytes, served(videoUrl(p))));
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    private static String draftOfPeer() {
        ImTextMessage draft = ImTextMessage.createDraft(conversationWithPeer().getDraft());
        return draft == null ? null : draft.getTextContent();
    }

    @Test
    public void aTextLeftTypedInTheChatIsKeptAsItsDraftAndIsBackWhenTheChatOpensAgain() {
        String id = peer.sendText(APP_USER, "草稿之前 " + System.nanoTime());
        Waits.untilHere("the conversation led by the text", () -> conversationWithPeer() != null
                && id.equals(conversationWithPeer().getLastMsgId()));
        String draft = "还没写完的话 " + System.nanoTime();

        ActivityController<ChattingActivity> first = openChat();
        try {
            Screens.onMainDo(() -> ((EditText) first.get().findViewById(R.id.chat_txt_edit)).setText(draft));
        } finally {
            Screens.close(first);
        }
        Waits.untilHere("the draft kept with the conversation", () -> draft.equals(draftOfPeer()));

        ActivityController<MainActivity> screen = Chats.mainScreen();
        try {
            MainActivity main = screen.get();
            until(main, "the row showing the draft", () -> conversationRow(main, "[草稿]" + draft) != null);
        } finally {
            Screens.close(screen);
        }

        ActivityController<ChattingActivity> again = openChat();
        try {
            EditText input = again.get().findViewById(R.id.chat_txt_edit);
            until(again.get(), "the draft back in the input", () -> draft.equals(input.getText().toString()));
            Screens.onMainDo(() -> input.setText(""));
        } finally {
            Screens.close(again);
        }
        Waits.untilHere("the draft cleared once the input was emptied", () -> {
            String left = draftOfPeer();
            return left == null || left.isEmpty();
        });
    }

    /** Rule: a chat that has no conversation yet (王强's, opened as his card opens it) keeps a typed draft in a new one. */
    @Test
    public void aDraftTypedInAChatWithNoConversationYetIsKept() {
        LocalConversationDataSource store = new LocalConversationDataSource();
        store.deleteConversation("A_1000003");
        String draft = "第一句话 " + System.nanoTime();
        ActivityController<ChattingActivity> first = Chats.open("A_1000003", "王强");
        try {
            Screens.onMainDo(() -> ((EditText) first.get().findViewById(R.id.chat_txt_edit)).setText(draft));
        } finally {
            Screens.close(first);
        }
        Waits.untilHere("the draft kept", () -> store.getConversationBySessionId("A_1000003") != null);
        ActivityController<ChattingActivity> again = Chats.open("A_1000003", "王强");
        try {
            EditText input = again.get().findViewById(R.id.chat_txt_edit);
            until(again.get(), "the draft back in the input", () -> draft.equals(input.getText().toString()));
        } finally {
            Screens.close(again);
            store.deleteConversation("A_1000003");
        }
    }

    /** Rule: the message tab lists the newest conversation first, a conversation set on top above all, each with its own unread count. */
    @Test
    public void conversationsAreListedNewestFirstWithTheTopOneAboveAndTheirOwnUnreadCounts() {
        // Two colleagues no other test of this class writes to.
        ImPeer first = ImPeer.logIn("13800000005");
        ImPeer other = ImPeer.logIn("13800000003");
        try {
            // The other colleague's conversation is made first: a conversation the app creates for a text is then
            // refreshed from the server's session (its unread count too); the first colleague's text, waited for in
            // between, leaves that refresh behind before the text counted on it comes.
            String firstId = other.sendText(APP_USER, "第一条 " + System.nanoTime());
            Waits.untilHere("the other colleague's first text in its conversation", () -> {
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(other.imNo);
                return conversation != null && firstId.equals(conversation.getLastMsgId());
            });
            String older = "先到的 " + System.nanoTime();
            String olderId = first.sendText(APP_USER, older);
            Waits.untilHere("the first colleague's text leading its conversation", () -> {
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(first.imNo);
                return conversation != null && olderId.equals(conversation.getLastMsgId());
            });
            String newer = "后到的 " + System.nanoTime();
            String newerId = other.sendText(APP_USER, newer);
            Waits.untilHere("the other colleague's two texts unread", () -> {
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(other.imNo);
                return conversation != null && newerId.equals(conversation.getLastMsgId()) && conversation.getUnreadCount() == 2;
            });

            ActivityController<MainActivity> screen = Chats.mainScreen();
            try {
                MainActivity main = screen.get();
                until(main, "the newer conversation above the older, with its two unread", () -> {
                    int top = conversationPosition(main, newer);
                    int below = conversationPosition(main, older);
                    View newerRow = conversationRow(main, newer);
                    return top >= 0 && below >= 0 && top < below && newerRow != null
                            && Screens.texts(newerRow).contains("2");
                });

                rowMenu(main, older, R.id.top_text);
                until(main, "the conversation set on top above the newer one", () -> {
                    int top = conversationPosition(main, older);
                    int below = conversationPosition(main, newer);
                    return top >= 0 && below >= 0 && top < below;
                });
            } finally {
                Screens.close(screen);
            }
        } finally {
            other.close();
            first.close();
        }
    }

    @Test
    public void theChatSettingsFromTheSideMenuSetTheChatOnTopAndMuteIt() {
        String id = peer.sendText(APP_USER, "设置一下 " + System.nanoTime());
        Waits.untilHere("the conversation led by the text", () -> conversationWithPeer() != null
                && id.equals(conversationWithPeer().getLastMsgId()));
        IMSessionProxy.getInstance().setTop(peer.imNo, SessionType.P2P, false).blockingGet();
        IMSessionProxy.getInstance().setDistub(peer.imNo, SessionType.P2P, false).blockingGet();
        Conversation local = conversationWithPeer();
        local.setTop(Conversation.TOP_NOT);
        local.setDisturb(false);
        new LocalConversationDataSource().updateConversation(local);

        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            Activity settings = Screens.tapOpen(chat, Screens.onMain(() -> chat.findViewById(R.id.chat_window_menu_setting)));
            assertEquals(ChattingDetailActivity.class, settings.getClass());
            try {
                Screens.tap(settings.findViewById(R.id.tb_top));
                Waits.untilHere("the chat on top", () -> conversationWithPeer().getTop() == Conversation.TOP);
                Screens.tap(settings.findViewById(R.id.tb_notice));
                Waits.untilHere("the chat muted", () -> conversationWithPeer().isDisturb());
            } finally {
                Screens.onMainDo(settings::finish);
            }
        } finally {
            Screens.close(controller);
            // The other tests read the unread count that a muted chat hides.
            IMSessionProxy.getInstance().setDistub(peer.imNo, SessionType.P2P, false).blockingGet();
            Conversation back = conversationWithPeer();
            back.setDisturb(false);
            new LocalConversationDataSource().updateConversation(back);
        }
    }

    /**
     * Acts on the row of the chat's list that shows text, laid out at the list's end, in the turn it is seen (the list
     * rebinds as messages arrive and change): act answers whether it acted. A changed row's old view can stay a child
     * of the list beside the new one while it is animated out, so each row that shows text is tried once at rest (a
     * row the list moves, as when multi-select redraws the rows, is moved on the clock as frames would).
     */
    private static void actOnRow(ChattingActivity chat, String text, String what, java.util.function.Predicate<View> act) {
        RecyclerView list = Screens.onMain(() -> chat.findViewById(R.id.chatting_messages));
        until(chat, what, () -> {
            shownTexts(chat);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Screens.texts(row).contains(text) && Screens.slidIn(row) && act.test(row)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Long-presses the bubble of the message that shows text (the menu's anchor) and hands the menu it shows, laid out,
     * to use in the same turn: an update of the message rebinds its row, which closes the row's menu.
     */
    private static void longPress(ChattingActivity chat, String text, java.util.function.Consumer<View> use) {
        actOnRow(chat, text, "the message " + text + " long-pressed", row -> {
            View bubble = Screens.shownText(row, text);
            if (bubble == null) {
                return false;
            }
            if (!bubble.isAttachedToWindow()) {
                // The screen's first frame, which attaches its views to the window, waits on the host's clock.
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
                return false;
            }
            if (!Screens.drawn(bubble).performLongClick()) {
                return false;
            }
            use.accept(shownMenu());
            return true;
        });
    }

    /** The message menu a long press just showed, laid out. */
    static View shownMenu() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("the long press showed no menu");
        }
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    /** Long-presses the message that shows text and taps the menu's entry. */
    private static void messageMenu(ChattingActivity chat, String text, int entry) {
        String name = chat.getString(entry);
        longPress(chat, text, menu -> Screens.drawn(Screens.row(menu.findViewById(R.id.rv_msg_menu), name)).performClick());
    }

    /** Types the text into the chat's input and taps send. */
    private static void typeAndSend(ChattingActivity chat, String text) {
        Screens.onMainDo(() -> ((EditText) chat.findViewById(R.id.chat_txt_edit)).setText(text));
        Screens.tap(chat.findViewById(R.id.chat_send));
    }

    @Test
    public void aMessageRepliedToFromItsMenuGoesOutQuotingIt() {
        String text = "下午开会吗 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            messageMenu(chat, text, R.string.chat_menu_reply);
            View quoted = Screens.onMain(() -> chat.findViewById(R.id.refer_layout_root));
            until(chat, "the quoted message over the input", () -> quoted.getVisibility() == View.VISIBLE);

            String reply = "三点开 " + System.nanoTime();
            typeAndSend(chat, reply);
            JsonObject delivered = peer.await("the reply", p -> ImPeer.command(p) == 20 && reply.equals(textOf(p)));
            // The quote goes in the message's domain: {"reply":{"ancestor","replyId"}}.
            JsonObject quote = com.google.gson.JsonParser.parseString(delivered.get("domain").getAsString())
                    .getAsJsonObject().getAsJsonObject("reply");
            assertEquals(id, quote.get("replyId").getAsString());
            assertEquals(View.GONE, Screens.onMain(quoted::getVisibility).intValue());
            until(chat, "the reply drawn in the list", () -> shownTexts(chat).contains(reply));
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void aMessageForwardedFromItsMenuReachesTheChatPickedInTheForwardScreen() {
        String name = "转发" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        awaitGroupConversation(groupId);
        String text = "会议纪要在群文件里 " + System.nanoTime();
        peer.sendText(APP_USER, text);
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            Chats.forgetStarted(chat);
            messageMenu(chat, text, R.string.chat_menu_forward);
            Intent started = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
            assertEquals(com.jallaza.im.ui.forward.ForwardActivity.class.getName(), started.getComponent().getClassName());
            Activity forward = Chats.forwardTo(started, name);
            try {
                JsonObject delivered = peer.await("the forwarded text in the group", p -> ImPeer.command(p) == 20
                        && groupId.equals(p.get("receiver").getAsString()) && text.equals(textOf(p)));
                assertEquals(APP_USER, delivered.get("sender").getAsString());
                org.junit.Assert.assertTrue(Screens.onMain(forward::isFinishing));
            } finally {
                Screens.onMainDo(forward::finish);
            }
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void aSentTextRevokedFromItsMenuIsTakenBackAtThePeerAndShownAsRevoked() {
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            String text = "发错了 " + System.nanoTime();
            typeAndSend(chat, text);
            JsonObject sent = peer.await("the text", p -> ImPeer.command(p) == 20 && text.equals(textOf(p)));
            String id = sent.get("packetId").getAsString();
            Waits.untilHere("the text sent", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id).getState() == 2);

            messageMenu(chat, text, R.string.chat_menu_revoke);
            peer.await("the revoke", p -> ImPeer.command(p) == 24 && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
            until(chat, "the row shown as revoked", () -> {
                List<String> shown = shownTexts(chat);
                return shown.contains(chat.getString(R.string.chat_revoke_send_notice)) && !shown.contains(text);
            });
            Waits.until("the revoking dialog gone", () -> Screens.shownDialog() == null);
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void twoTextsTickedInMultiSelectGoMergedToTheChatPickedInTheForwardScreen() {
        String name = "合并转发" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        awaitGroupConversation(groupId);
        String first = "第一条 " + System.nanoTime();
        String second = "第二条 " + System.nanoTime();
        String firstId = peer.sendText(APP_USER, first);
        String secondId = peer.sendText(APP_USER, second);
        ActivityController<ChattingActivity> controller = openChat();
        try {
            Activity forward = mergeForward(controller.get(), first, second, name);
            try {
                JsonObject delivered = peer.await("the merged record in the group", p -> ImPeer.command(p) == 20
                        && groupId.equals(p.get("receiver").getAsString()) && p.get("msgType").getAsInt() == 8);
                String record = delivered.get("message").getAsString();
                assertTrue(record, record.contains(firstId) && record.contains(secondId));
            } finally {
                Screens.onMainDo(forward::finish);
            }
        } finally {
            Screens.close(controller);
        }
    }

    /** The texts ticked in the chat's multi-select, sent merged and the chat named picked to forward to; that screen. */
    private static Activity mergeForward(ChattingActivity chat, String first, String second, String to) {
        messageMenu(chat, first, R.string.chat_menu_multi);
        actOnRow(chat, second, "the second text ticked", row -> {
            View box = row.findViewById(R.id.chatting_multi_state);
            return box != null && box.isShown() && Screens.drawn(box).performClick();
        });
        Intent started = Screens.onMain(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(chat.findViewById(R.id.multi_send));
            return shadowOf(chat).getNextStartedActivity();
        });
        return Chats.forwardTo(started, to);
    }

    /** The preview of a one-to-one chat's merged record names the peer on the peer's lines (it read "null："). */
    @Test
    public void aOneToOneChatsMergedRecordNamesThePeerInItsPreview() {
        String first = "收到" + System.nanoTime() % 100000;
        String id = peer.sendText(APP_USER, first);
        Waits.untilHere("the text stored", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            String second = "回复" + System.nanoTime() % 100000;
            typeAndSend(chat, second);
            peer.await("the reply", p -> ImPeer.command(p) == 20 && second.equals(textOf(p)));
            Activity forward = mergeForward(chat, first, second, "张伟");
            try {
                String preview = ImPeer.elem(peer.await("the merged record", p -> ImPeer.command(p) == 20
                        && p.get("msgType").getAsInt() == 8 && p.get("message").getAsString().contains(first)))
                        .get("content").getAsString();
                assertTrue(preview, preview.startsWith("张伟：" + first + "\n") && preview.endsWith("：" + second)
                        && !preview.contains("null"));
            } finally {
                Screens.onMainDo(forward::finish);
            }
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void aGroupTextMarkedFromItsMenuIsListedInTheChatsMarkList() {
        String name = "标记" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        String text = "周五前交材料 " + System.nanoTime();
        String id = peer.sendGroupText(groupId, text);
        Waits.untilHere("the text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, id) != null);
        ActivityController<ChattingActivity> controller = openGroupChat(groupId, name);
        try {
            ChattingActivity chat = controller.get();
            // Pressed, picked and confirmed in one turn: the mark dialog's confirm marks the message its row holds at
            // the confirm, and the chat's next load may draw the row again for another message.
            longPress(chat, text, menu -> {
                Screens.tap(Screens.row(menu.findViewById(R.id.rv_msg_menu), chat.getString(R.string.chat_menu_sign)));
                Screens.tap(Screens.shownDialog().findViewById(com.briroza.platform.common.R.id.dialog_confirm));
            });
            peer.await("the mark notice", p -> ImPeer.command(p) == 27 && p.get("sign").getAsBoolean()
                    && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
            Activity marks = Screens.tapOpen(chat, Screens.onMain(() -> chat.findViewById(R.id.chat_window_menu_mark)));
            Screens.awaitRow(marks, marks.findViewById(R.id.list), text);
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void aFileThatFailedToGoOutIsSentAgainFromItsFailedMark() throws IOException {
        grantStorage();
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "plan" + System.nanoTime() + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("计划 " + System.nanoTime()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] bytes = Files.readAllBytes(file.toPath());

        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            // The storage permission is taken back before the chosen file goes out: its upload cannot read it.
            chooseFile(chat, file, () -> shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE));

            actOnRow(chat, file.getName(), "the file's row marked failed", row -> {
                View failed = row.findViewById(R.id.chatting_state_iv);
                return failed != null && failed.isShown();
            });
            grantStorage();
            actOnRow(chat, file.getName(), "the failed mark tapped", row -> {
                View failed = row.findViewById(R.id.chatting_state_iv);
                return failed != null && failed.isShown() && Screens.drawn(failed).performClick();
            });

            JsonObject delivered = peer.await("the file sent again", p -> ImPeer.command(p) == 20
                    && p.get("msgType").getAsInt() == 4 && p.get("message").getAsString().contains(file.getName()));
            storedUrlServes(delivered.get("packetId").getAsString(), bytes);
            actOnRow(chat, file.getName(), "the file's row without the failed mark", row -> {
                View failed = row.findViewById(R.id.chatting_state_iv);
                return failed != null && !failed.isShown();
            });
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /** A group 张伟 creates with the app's user and 王强, as the app knows it once it synced the group. */
    private static String groupWithWang(String name) {
        String groupId = peer.imData("/fcWeb/group/groupAdmin/createGroup", "groupName=" + name
                + "&groupType=0&userIds=[\"A_1000002\",\"A_1000003\"]").getAsString();
        Screens.onMainDo(() -> new com.jallaza.im.ui.group.usercase.GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () ->
                new com.jallaza.im.ui.group.usercase.GroupUserCase().getGroupById(groupId) != null);
        return groupId;
    }

    /**
     * A text from 张伟 in the group, once the app stores it and the group's conversation. The conversation's last
     * message is not waited for: a group notice the app stores later may be its last one.
     */
    private static void awaitGroupConversation(String groupId) {
        String hello = peer.sendGroupText(groupId, "大家好 " + System.nanoTime());
        Waits.untilHere("the group's conversation in the app", () ->
                new LocalConversationDataSource().getConversationBySessionId(groupId) != null
                        && new LocalMessageUserCase().getMessageByMsgid(groupId, hello) != null);
    }

    /** The group's chat, opened as the group list opens it (ChattingActivity.start). */
    private static ActivityController<ChattingActivity> openGroupChat(String groupId, String name) {
        // The group's conversation is in the app's store before the chat opens: the chat's first load marks it
        // fetched there, and a conversation stored after that load stays unfetched.
        awaitGroupConversation(groupId);
        Activity from = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            ChattingActivity.start(from, groupId, name, ChattingActivity.FromType.GROUP_LIST);
        });
        ActivityController<ChattingActivity> chat = Screens.start(ChattingActivity.class,
                Screens.onMain(() -> shadowOf(from).getNextStartedActivity()));
        until(chat.get(), "the chat's input", () -> chat.get().findViewById(R.id.chat_txt_edit) != null);
        return chat;
    }

    @Test
    public void theReadListOfAGroupTextShowsWhoReadItAndWhoDidNot() {
        String name = "读取" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        String text = "请大家确认 " + System.nanoTime();
        ActivityController<ChattingActivity> controller = openGroupChat(groupId, name);
        try {
            typeAndSend(controller.get(), text);
            JsonObject sent = peer.await("the group text", p -> ImPeer.command(p) == 20 && text.equals(textOf(p)));
            String id = sent.get("packetId").getAsString();
            peer.read(groupId, id);
            Waits.untilHere("the read count in the app's store", () ->
                    "1/3".equals(new LocalMessageUserCase().getMessageByMsgid(groupId, id).getReadPercent()));
        } finally {
            Screens.close(controller);
        }
        // Back in the chat later, the text shows its read mark.
        controller = openGroupChat(groupId, name);
        try {
            ChattingActivity chat = controller.get();
            Chats.forgetStarted(chat);
            actOnRow(chat, text, "the read mark of one reader tapped", row -> {
                View read = row.findViewById(R.id.chatting_state_read);
                return read != null && read.isShown() && read.hasOnClickListeners() && Screens.drawn(read).performClick();
            });
            Intent started = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
            assertEquals(com.jallaza.im.ui.readlist.ReadListActivity.class.getName(), started.getComponent().getClassName());
            Activity readList = Screens.launch(com.jallaza.im.ui.readlist.ReadListActivity.class, started);
            try {
                com.briroza.platform.framework.widget.LablePage tabs = readList.findViewById(R.id.read_list_tab);
                until(readList, "张伟 on the read page", () -> {
                    Screens.layout(readList);
                    View page = tabs.getFragment(0).getView();
                    return page != null && Screens.texts(page.findViewById(R.id.read_list)).contains("张伟");
                });
                Screens.onMainDo(() -> {
                    View unread = tabs.getFragment(1).getView();
                    unread.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                    unread.layout(0, 0, 720, 1280);
                    assertEquals(List.of("王强"), Screens.texts(unread.findViewById(R.id.read_list)));
                    List<String> titles = Screens.texts(tabs.mOptionsContainer);
                    assertEquals(List.of(readList.getString(R.string.read_num, 1), readList.getString(R.string.un_read_num, 1)), titles);
                });
            } finally {
                Screens.onMainDo(readList::finish);
            }
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void anAtTypedInAGroupChatPicksAMemberAndTheTextGoesOutMentioningThem() {
        String name = "提及" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        ActivityController<ChattingActivity> controller = openGroupChat(groupId, name);
        try {
            ChattingActivity chat = controller.get();
            EditText input = Screens.onMain(() -> chat.findViewById(R.id.chat_txt_edit));
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = typeAt(chat);
            Activity picker = Screens.launch(com.jallaza.im.ui.group.GroupMemberListActivity.class, pick.intent);
            try {
                RecyclerView members = picker.findViewById(R.id.rv_member);
                // The member's row is found, scrolled to and tapped in one turn: the list fills as the members load.
                until(picker, "王强 picked from the member list", () -> {
                    Screens.layout(picker);
                    for (int i = 0; members.getAdapter() != null && i < members.getAdapter().getItemCount(); i++) {
                        members.scrollToPosition(i);
                        Screens.layout(picker);
                        RecyclerView.ViewHolder holder = members.findViewHolderForAdapterPosition(i);
                        if (holder != null && Screens.texts(holder.itemView).contains("王强")) {
                            return Screens.drawn(holder.itemView).performClick();
                        }
                    }
                    return false;
                });
                Waits.until("the picker closed with its choice", picker::isFinishing);
                Intent chosen = Screens.onMain(() -> shadowOf(picker).getResultIntent());
                assertEquals(Activity.RESULT_OK, Screens.onMain(() -> shadowOf(picker).getResultCode()).intValue());
                Screens.onMainDo(() -> shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, chosen));
            } finally {
                Screens.onMainDo(picker::finish);
            }
            until(chat, "the mention in the input", () -> input.getText().toString().equals("@王强 "));

            // The rest of the text typed after the mention, and sent.
            String text = "@王强 请看下合同 " + System.nanoTime();
            typeAndSend(chat, text);
            JsonObject delivered = peer.await("the text mentioning 王强", p -> ImPeer.command(p) == 20
                    && groupId.equals(p.get("receiver").getAsString()) && text.equals(textOf(p)));
            JsonObject elem = ImPeer.elem(delivered);
            assertEquals(true, elem.get("isAt").getAsBoolean());
            assertEquals("A_1000003", elem.getAsJsonArray("members").get(0).getAsString());
        } finally {
            Screens.close(controller);
        }
    }

    /**
     * Receiving an @: 张伟 mentions the app's user in a group; the group's row on the message tab shows the at-mark
     * before the text, and opening the chat from the row clears the mark.
     */
    @Test
    public void anAtFromThePeerInAGroupMarksItsRowUntilTheChatIsOpened() {
        String name = "点名" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        // The group's conversation is stored and then completed from the server's record of the session (its name):
        // an @ that came in meanwhile was overwritten by that record, taken before the @, without its mark.
        awaitGroupConversation(groupId);
        Waits.untilHere("the group's conversation named from the server's record", () ->
                name.equals(new LocalConversationDataSource().getConversationBySessionId(groupId).getSessionName()));
        String text = "@李娜 明天的会你来主持 " + System.nanoTime();
        String id = peer.sendGroupAt(groupId, text, APP_USER);
        Waits.untilHere("the group's conversation led by the @, marked", () -> {
            Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(groupId);
            return conversation != null && id.equals(conversation.getLastMsgId()) && conversation.getIsAt() == 1;
        });
        String mark = RuntimeEnvironment.getApplication().getString(R.string.conversation_at);

        ActivityController<MainActivity> screen = Chats.mainScreen();
        try {
            MainActivity main = screen.get();
            until(main, "the group's row with the at-mark before the text", () -> {
                View row = conversationRow(main, name);
                return row != null && Screens.texts(row).stream().anyMatch(t -> t.startsWith(mark) && t.endsWith(text));
            });
            // The row is found and tapped in one turn: the list rebinds as the conversation changes.
            AtomicReference<Intent> started = new AtomicReference<>();
            until(main, "the row tapped", () -> {
                while (shadowOf(main).getNextStartedActivity() != null) {
                    // what was started before
                }
                View row = conversationRow(main, name);
                if (row == null || !Screens.drawn(row).performClick()) {
                    return false;
                }
                started.set(shadowOf(main).getNextStartedActivity());
                return started.get() != null;
            });
            ChattingActivity chat = Screens.launch(ChattingActivity.class, started.get());
            try {
                until(chat, "the @ drawn in the chat", () -> shownTexts(chat).contains(text));
                Waits.untilHere("the at-mark cleared", () ->
                        new LocalConversationDataSource().getConversationBySessionId(groupId).getIsAt() == 0);
            } finally {
                Screens.onMainDo(() -> chat.finish());
            }
            until(main, "the row without the at-mark", () -> {
                View row = conversationRow(main, name);
                return row != null && Screens.texts(row).stream().noneMatch(t -> t.startsWith(mark));
            });
        } finally {
            Screens.close(screen);
        }
    }

    /**
     * The chat's order (its pages are read by the messages' time): a text from the peer written before another but
     * arriving after it is drawn above it.
     */
    @Test
    public void aTextWrittenEarlierButArrivingLaterIsDrawnAboveTheOther() {
        String later = "第二件事 " + System.nanoTime();
        String earlier = "第一件事 " + System.nanoTime();
        long written = System.currentTimeMillis();
        peer.sendText(APP_USER, later, written);
        String earlierId = peer.sendText(APP_USER, earlier, written - 2000);
        Waits.untilHere("the earlier text in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, earlierId) != null);
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            until(chat, "both texts drawn", () -> shownTexts(chat).containsAll(Arrays.asList(earlier, later)));
            List<String> shown = Screens.onMain(() -> shownTexts(chat));
            assertTrue(shown.toString(), shown.indexOf(earlier) < shown.indexOf(later));
        } finally {
            Screens.close(controller);
        }
    }

    /**
     * Pulling the chat down for earlier messages: a group with more history than the chat's first page (50) opens on
     * its newest messages; pulled down, the earlier ones are loaded and drawn above them.
     */
    @Test
    public void pullingTheChatDownDrawsTheEarlierMessagesAbove() {
        String name = "翻页" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        String first = "第1条 " + System.nanoTime();
        String firstId = peer.sendGroupText(groupId, first);
        String lastId = firstId;
        for (int i = 2; i <= 55; i++) {
            lastId = peer.sendGroupText(groupId, "第" + i + "条 " + System.nanoTime());
        }
        String last = lastId;
        Waits.untilHere("the group's history in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(groupId, last) != null);
        ActivityController<ChattingActivity> controller = openGroupChat(groupId, name);
        try {
            ChattingActivity chat = controller.get();
            RecyclerView list = Screens.onMain(() -> chat.findViewById(R.id.chatting_messages));
            until(chat, "the newest page drawn without the first message", () ->
                    Chats.messageRow(chat, last) != null && Chats.messageRow(chat, firstId) == null);
            String top = Screens.onMain(() -> ((MessagesAdapter) list.getAdapter()).getDataSet().get(0).getMessageId());

            // Pulled down from the list's top, as a finger does.
            Screens.onMainDo(() -> {
                list.scrollToPosition(0);
                Screens.layout(chat);
                View pulled = (View) list.getParent();
                float[] ys = {300, 340, 700, 1200, 1200};
                int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                        MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                for (int i = 0; i < ys.length; i++) {
                    pulled.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], 360, ys[i], 0));
                }
            });
            until(chat, "the first message drawn above the page shown before", () -> {
                List<Message> shown = ((MessagesAdapter) list.getAdapter()).getDataSet();
                int above = -1;
                int below = -1;
                for (int i = 0; i < shown.size(); i++) {
                    above = firstId.equals(shown.get(i).getMessageId()) ? i : above;
                    below = top.equals(shown.get(i).getMessageId()) ? i : below;
                }
                return above >= 0 && above < below && Chats.messageRow(chat, firstId) != null;
            });
        } finally {
            Screens.close(controller);
        }
    }

    /**
     * Deleting a message from its long-press menu: confirmed, it leaves the chat's list and the app's store, and the
     * conversation is led by the message before it.
     */
    @Test
    public void aMessageDeletedFromItsMenuLeavesTheChatTheStoreAndTheConversation() {
        String kept = "这条留着 " + System.nanoTime();
        String gone = "这条删掉 " + System.nanoTime();
        String keptId = peer.sendText(APP_USER, kept);
        // The second is sent once the first leads the conversation: two texts sent in one millisecond were seen
        // taken in either order, the conversation then led by the first.
        Waits.untilHere("the conversation led by the first text", () -> {
            Conversation conversation = conversationWithPeer();
            return conversation != null && keptId.equals(conversation.getLastMsgId());
        });
        String goneId = peer.sendText(APP_USER, gone);
        Waits.untilHere("the conversation led by the second text", () -> {
            Conversation conversation = conversationWithPeer();
            return conversation != null && goneId.equals(conversation.getLastMsgId());
        });
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            // Pressed, picked and confirmed in one turn: the confirm deletes the message its row holds then.
            longPress(chat, gone, menu -> {
                Screens.tap(Screens.row(menu.findViewById(R.id.rv_msg_menu), chat.getString(R.string.chat_menu_delete)));
                Screens.tap(Screens.shownDialog().findViewById(com.briroza.platform.common.R.id.dialog_confirm));
            });
            until(chat, "the text gone from the chat", () -> {
                List<String> shown = shownTexts(chat);
                return shown.contains(kept) && !shown.contains(gone);
            });
            Waits.untilHere("the text gone from the store, the conversation led by the one before", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, goneId) == null
                            && keptId.equals(conversationWithPeer().getLastMsgId()));
        } finally {
            Screens.close(controller);
        }
    }

    /** "@" typed into the group chat's input; the member list it opened for the mention (GroupMemberListActivity). */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult typeAt(ChattingActivity chat) {
        EditText input = Screens.onMain(() -> chat.findViewById(R.id.chat_txt_edit));
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            input.getText().insert(input.getSelectionStart(), "@");
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                Screens.onMain(() -> shadowOf(chat).getNextStartedActivityForResult());
        assertEquals(com.jallaza.im.ui.group.GroupMemberListActivity.class.getName(), pick.intent.getComponent().getClassName());
        return pick;
    }

    @Test
    public void membersTickedInTheAtMultiSelectLessOneRemovedFromTheSelectedListAreMentioned() {
        String name = "多选" + System.nanoTime() % 10000;
        String groupId = groupWithWang(name);
        ActivityController<ChattingActivity> controller = openGroupChat(groupId, name);
        try {
            ChattingActivity chat = controller.get();
            org.robolectric.shadows.ShadowActivity.IntentForResult at = typeAt(chat);
            Activity list = Screens.launch(com.jallaza.im.ui.group.GroupMemberListActivity.class, at.intent);
            Screens.tap(list.findViewById(R.id.right_text)); // 多选
            com.jallaza.im.ui.group.MemberSelectActivity picker = com.jallaza.im.ui.group.GroupJobsTest.pickMember(list, "王强");
            RecyclerView members = picker.findViewById(R.id.members);
            Waits.until("张伟 ticked too", () -> {
                Screens.layout(picker);
                return Screens.texts(members).contains("张伟") && Screens.drawn(Screens.row(members, "张伟")).performClick();
            });
            Screens.tap(picker.findViewById(R.id.select_num));
            org.robolectric.shadows.ShadowActivity.IntentForResult open =
                    Screens.onMain(() -> shadowOf(picker).getNextStartedActivityForResult());
            Activity selected = Screens.launch(com.peldetor.contacts.selector.GroupSelectListActivity.class, open.intent);
            RecyclerView rows = selected.findViewById(R.id.list);
            // both ticked members listed; 张伟's row's delete tapped in the turn it is laid out
            until(selected, "张伟 removed from the selected list", () -> {
                Screens.layout(selected);
                if (!Screens.texts(rows).containsAll(List.of("王强", "张伟"))) {
                    return false;
                }
                return Screens.drawn(Screens.row(rows, "张伟").findViewById(R.id.del)).performClick();
            });
            assertEquals(selected.getString(R.string.select_member, 1),
                    Screens.onMain(() -> ((android.widget.TextView) selected.findViewById(R.id.top_bar_title)).getText().toString()));
            Screens.onMainDo(() -> {
                shadowOf(picker).receiveResult(open.intent, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
                assertEquals(picker.getString(R.string.select_count, 1),
                        ((android.widget.TextView) picker.findViewById(R.id.select_num)).getText().toString());
                Screens.tap(picker.findViewById(R.id.select_action));
                shadowOf(list).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                shadowOf(chat).receiveResult(at.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            });
            EditText input = Screens.onMain(() -> chat.findViewById(R.id.chat_txt_edit));
            until(chat, "only 王强 mentioned in the input", () -> input.getText().toString().equals("@王强 "));
        } finally {
            Screens.close(controller);
        }
    }

    /** The calibrated clock is the server's, set ahead by offset: returns once the app took it. */
    private static void serverClockAhead(long offset) {
        Servers.start().store().setClockOffset(offset);
        Screens.onMainDo(() -> com.briroza.platform.framework.helper.TimeCalibrator.getIntance().syncNetTime());
        Waits.untilHere("the app's clock calibrated", () -> Math.abs(com.briroza.platform.framework.helper.TimeCalibrator
                .getIntance().getTime() - System.currentTimeMillis() - offset) < 2000);
    }

    /** Rule: a sent message is taken back only within two minutes of its sending; later its menu offers no revoke. */
    @Test
    public void aSentTextOlderThanTwoMinutesOffersNoRevoke() {
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            String text = "早先的话 " + System.nanoTime();
            typeAndSend(chat, text);
            String id = peer.await("the text", p -> ImPeer.command(p) == 20 && text.equals(textOf(p))).get("packetId").getAsString();
            Waits.untilHere("the text sent", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id).getState() == 2);

            serverClockAhead(121_000);
            AtomicReference<List<String>> shown = new AtomicReference<>();
            longPress(chat, text, menu -> shown.set(Screens.texts(menu)));
            List<String> entries = shown.get();
            org.junit.Assert.assertTrue(entries.toString(), entries.contains(chat.getString(R.string.chat_menu_delete))
                    && entries.contains(chat.getString(R.string.chat_menu_forward)));
            org.junit.Assert.assertFalse(entries.toString(), entries.contains(chat.getString(R.string.chat_menu_revoke)));
        } finally {
            Screens.close(controller);
            serverClockAhead(0);
        }
    }

    @Test
    public void aStickerPickedInTheEmojiPanelReachesThePeer() throws IOException {
        // An image kept among the user's stickers, as a message's image is kept (ExpressionUserCase.favoriteExpression);
        // uploaded first, so its URL serves the picture the sticker's cell shows.
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        String md = "sticker" + System.nanoTime();
        String url = Previews.uploaded("s" + System.nanoTime() + ".png", Files.readAllBytes(picture(48, 48).toPath()));
        assertEquals(true, com.jallaza.im.ui.expression.usercase.ExpressionUserCase.favoriteExpression(md, url)
                .blockingGet().isSussess());

        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Screens.onMainDo(() -> {
                Screens.tap(chat.findViewById(R.id.rb_expression));
                Screens.tap(chat.findViewById(R.id.iv_collection_emoji));
            });
            // The sticker's cell on the panel's sticker page, found and tapped in one turn (the page fills as the
            // stickers load from the app's store and the server).
            until(chat, "the sticker tapped", () -> {
                Screens.layout(chat);
                List<android.util.Pair<String, String>> stickers =
                        com.briroza.platform.common.emoji.data.EmotionDataManager.getInstance().getCustomList();
                int position = -1;
                for (int i = 0; i < stickers.size(); i++) {
                    if (md.equals(stickers.get(i).first)) {
                        position = i;
                    }
                }
                ViewGroup pager = chat.findViewById(R.id.emotion_view_pager);
                pagerScrolled(pager);
                for (int i = 0; position > 0 && i < pager.getChildCount(); i++) {
                    RecyclerView page = (RecyclerView) pager.getChildAt(i);
                    if (page.getAdapter() instanceof com.briroza.platform.common.emoji.adapter.CustomAdapter) {
                        page.scrollToPosition(position);
                        Screens.layout(chat);
                        RecyclerView.ViewHolder cell = page.findViewHolderForAdapterPosition(position);
                        // tapped once its picture has loaded and shows, as a user taps it
                        return cell != null && ((android.widget.ImageView) cell.itemView.findViewById(R.id.emoji_icon)).getDrawable() != null
                                && Screens.drawn(cell.itemView).performClick();
                    }
                }
                return false;
            });

            JsonObject delivered = peer.await("the sticker", p -> ImPeer.command(p) == 20
                    && p.get("msgType").getAsInt() == SIMMsgType.EXPRESSION.value()
                    && md.equals(ImPeer.elem(p).get("imgMd").getAsString()));
            assertEquals(url, ImPeer.elem(delivered).get("imgUrl").getAsString());
            assertEquals(APP_USER, delivered.get("sender").getAsString());
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    @Test
    public void aPictureAndAFileFromThePeerAreDrawnInTheChat() {
        String url = "http://127.0.0.1:18080/static/avatar/9001.png";
        String pictureId = Previews.pictureFromPeer(peer, url);
        String name = "合同" + System.nanoTime() + ".pdf";
        String fileId = Previews.fileFromPeer(peer, name, url, SIMFileFormat.PDF);

        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            until(chat, "the picture's row drawing its image", () -> drawsImage(chat, pictureId, R.id.chatting_content_iv));
            until(chat, "the file's row showing its name", () -> {
                View row = Chats.messageRow(chat, fileId);
                return row != null && Screens.texts(row).contains(name);
            });
        } finally {
            Screens.close(controller);
        }
    }

    /** The row's view with the id is shown and draws an image. */
    private static boolean drawsImage(ChattingActivity chat, String messageId, int id) {
        View row = Chats.messageRow(chat, messageId);
        View image = row == null ? null : row.findViewById(id);
        return image instanceof ImageView && image.isShown() && image.getWidth() > 0
                && ((ImageView) image).getDrawable() != null;
    }

    @Test
    public void aVideoAVoiceNoteAContactCardAndAStickerFromThePeerAreDrawnInTheChat() {
        String url = Servers.REST + "/static/avatar/9001.png";
        Gson gson = new Gson();
        SIMVideoElem video = new SIMVideoElem();
        video.setVideoUrl(Servers.REST + "/static/video/1.mp4");
        video.setCoverUrl(url);
        video.setCoverWidth(64);
        video.setCoverHeight(48);
        video.setDuration(5000);
        String videoId = peer.sendElem(APP_USER, SIMMsgType.VIDEO.value(), gson.toJsonTree(video).getAsJsonObject());
        SIMVoiceElem voice = new SIMVoiceElem();
        voice.setDownUrl(Servers.REST + "/static/voice/1.amr");
        voice.setDuration(7);
        String voiceId = peer.sendElem(APP_USER, SIMMsgType.VOICE.value(), gson.toJsonTree(voice).getAsJsonObject());
        String name = "名片" + System.nanoTime();
        JsonObject card = new JsonObject();
        card.addProperty("type", "10025");
        JsonObject contact = new JsonObject();
        contact.addProperty("userName", name);
        contact.addProperty("userId", "1000005");
        contact.addProperty("avatar", url);
        card.add("data", contact);
        JsonObject custom = new JsonObject();
        custom.addProperty("data", card.toString());
        String cardId = peer.sendElem(APP_USER, SIMMsgType.CUSTOM.value(), custom);
        SIMExpressionElem sticker = new SIMExpressionElem();
        sticker.setImgUrl(url);
        sticker.setImgMd("md" + System.nanoTime());
        sticker.setWidth(64);
        sticker.setHeight(64);
        String stickerId = peer.sendElem(APP_USER, SIMMsgType.EXPRESSION.value(), gson.toJsonTree(sticker).getAsJsonObject());
        Waits.untilHere("all four in the app's store", () -> Stream.of(videoId, voiceId, cardId, stickerId)
                .allMatch(id -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null));

        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            until(chat, "the video's row drawing its cover", () -> drawsImage(chat, videoId, R.id.chatting_content_iv));
            until(chat, "the voice note's row showing its duration", () -> {
                View row = Chats.messageRow(chat, voiceId);
                return row != null && Screens.texts(row).contains(chat.getString(R.string.chat_voice_duration, 7));
            });
            until(chat, "the card's row showing the name", () -> {
                View row = Chats.messageRow(chat, cardId);
                return row != null && Screens.texts(row).contains(name);
            });
            until(chat, "the sticker's row drawing it", () -> drawsImage(chat, stickerId, R.id.expression));
        } finally {
            Screens.close(controller);
        }
    }

    @Test
    public void aContactCardPickedFromTheMorePanelReachesThePeerWithTheContactsData() {
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            Intent select = tapMorePanelItem(chat, 5);
            testing.ColleaguePicker picker = testing.ColleaguePicker.toColleague(select, "星河科技有限公司", "行政人事部(1)", "陈静");
            picker.pickedFor(chat, select);
            Screens.confirmDialog("the card's confirm dialog");

            JsonObject delivered = peer.await("the card", p -> ImPeer.command(p) == 20
                    && p.get("msgType").getAsInt() == SIMMsgType.CUSTOM.value()
                    && ImPeer.elem(p).get("data").getAsString().contains("陈静"));
            JsonObject card = com.google.gson.JsonParser.parseString(ImPeer.elem(delivered).get("data").getAsString())
                    .getAsJsonObject();
            assertEquals("10025", card.get("type").getAsString());
            JsonObject contact = card.getAsJsonObject("data");
            assertEquals("陈静", contact.get("userName").getAsString());
            assertEquals("1000005", contact.get("userId").getAsString());
            org.junit.Assert.assertTrue(contact.toString(), contact.get("avatar").getAsString().endsWith("/static/avatar/9005.png"));
        } finally {
            Screens.close(controller);
        }
    }

    /** A file picked in the more panel's cloud disk (CloudExplorerActivity) is copied into the peer's space and reaches them. */
    @Test
    public void aFilePickedInTheCloudDiskFromTheMorePanelIsCopiedToThePeerAndReachesThem() {
        String name = "方案" + System.nanoTime() + ".docx";
        DiskHandlers.put(Servers.start().store(), "1000002", "0", name, "方案".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            Intent pick = tapMorePanelItem(chat, 4);
            CloudExplorerActivity disk = Screens.launch(CloudExplorerActivity.class, pick);
            RecyclerView files = disk.findViewById(R.id.cloud_files);
            for (String row : new String[]{"个人文档", "李娜", name}) {
                View found = Screens.awaitRow(disk, files, row);
                Screens.tap(found);
            }
            Screens.onMainDo(() -> {
                Screens.tap(disk.findViewById(R.id.cloud_send));
                shadowOf(chat).receiveResult(pick, shadowOf(disk).getResultCode(), shadowOf(disk).getResultIntent());
            });

            peer.await("the cloud file", p -> ImPeer.command(p) == 20 && p.get("msgType").getAsInt() == SIMMsgType.NET_DISK.value()
                    && p.get("message").getAsString().contains(name));
            assertTrue(DiskHandlers.find(Servers.start().store(), "1000001", "0", name) != null);
        } finally {
            Screens.close(controller);
        }
    }

    /** The sound the host's recorder "records": an AMR-NB file header and silent 12.2k frames. */
    static final byte[] RECORDED = recorded();

    private static byte[] recorded() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        for (int frame = 0; frame < 50; frame++) {
            out.write(0x3C);
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }

    /**
     * The host's recorder (Robolectric's MediaRecorder), which also leaves its output file as a device's recorder does
     * once stopped: RECORDED at the path the app gave it.
     */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class RecordingMediaRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), RECORDED);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The whole seconds the chat's voice recorder has counted (the recording's duration when released). */
    private static int recordedSeconds(ChattingActivity chat) {
        return (Integer) voiceRecorder(chat, "duration");
    }

    /** A field of the chat's voice recorder (its AudioRecordHolder's AudioRecorderHW) as it holds it now. */
    private static Object voiceRecorder(ChattingActivity chat, String field) {
        try {
            Object fragment = null;
            for (Object shown : chat.getSupportFragmentManager().getFragments()) {
                if (shown instanceof ChattingFragment) {
                    fragment = shown;
                }
            }
            java.lang.reflect.Field holder = ChattingFragment.class.getDeclaredField("mAudioRecordHolder");
            holder.setAccessible(true);
            Object recordHolder = holder.get(fragment);
            java.lang.reflect.Field hw = recordHolder.getClass().getDeclaredField("mAudioHW");
            hw.setAccessible(true);
            Object recorder = hw.get(recordHolder);
            java.lang.reflect.Field held = recorder.getClass().getDeclaredField(field);
            held.setAccessible(true);
            return held.get(recorder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the scroll a panel tab starts on the emoji panel's pager (to the sticker page), as the device's frames would:
     * the host draws no frames, so the pager stays on its first page, where a finger does not reach the sticker page.
     */
    static void pagerScrolled(View pager) {
        androidx.viewpager.widget.ViewPager paged = (androidx.viewpager.widget.ViewPager) pager;
        paged.scrollTo(paged.getCurrentItem() * (paged.getWidth() + paged.getPageMargin()), 0);
    }

    private static void touch(View view, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            Screens.drawn(view); // a finger presses only a control drawn where it can
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aVoiceNoteHeldOnTheVoicePanelIsUploadedAndReachesThePeer() throws IOException {
        grantStorage();
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO));
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Screens.tap(chat.findViewById(R.id.rb_voice));
            View icon = chat.findViewById(R.id.voice_panel_icon);
            android.widget.TextView notice = chat.findViewById(R.id.voice_panel_notice);
            Screens.onMainDo(() -> touch(icon, MotionEvent.ACTION_DOWN));
            until(chat, "the recording started", () -> chat.getString(R.string.chat_sound_play_notice)
                    .equals(notice.getText().toString()));
            // Held until the recorder counted a second: a shorter note is refused as too short.
            until(chat, "a second recorded", () -> recordedSeconds(chat) >= 1);
            Screens.onMainDo(() -> touch(icon, MotionEvent.ACTION_UP));

            JsonObject delivered = peer.await("the voice note", p -> ImPeer.command(p) == 20
                    && p.get("msgType").getAsInt() == SIMMsgType.VOICE.value());
            assertEquals(APP_USER, delivered.get("sender").getAsString());
            JsonObject voice = ImPeer.elem(delivered);
            org.junit.Assert.assertTrue(voice.toString(), voice.get("duration").getAsInt() >= 1);
            try (InputStream in = new URL(voice.get("downUrl").getAsString()).openStream()) {
                assertArrayEquals(RECORDED, in.readAllBytes());
            }
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }

    /**
     * A voice note slid up to cancel (the notice turns to 松开手指，取消发送) and still held when the recorder reaches its
     * limit (setMaxDuration's info) is dropped: no voice note reaches the peer, ahead of a text sent after it, and the
     * chat shows none.
     */
    @Test
    public void aVoiceNoteSlidUpToCancelAndHeldToTheLimitIsNotSent() {
        long since = System.currentTimeMillis();
        grantStorage();
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO));
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ActivityController<ChattingActivity> controller = openChat(main.get());
        try {
            ChattingActivity chat = controller.get();
            Screens.tap(chat.findViewById(R.id.rb_voice));
            View icon = chat.findViewById(R.id.voice_panel_icon);
            android.widget.TextView notice = chat.findViewById(R.id.voice_panel_notice);
            Screens.onMainDo(() -> touch(icon, MotionEvent.ACTION_DOWN));
            until(chat, "the recording started", () -> chat.getString(R.string.chat_sound_play_notice)
                    .equals(notice.getText().toString()));
            Screens.onMainDo(() -> {
                MotionEvent slid = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, icon.getWidth() / 2f,
                        icon.getHeight() / 2f - 60, 0);
                icon.dispatchTouchEvent(slid);
                slid.recycle();
            });
            until(chat, "the cancel notice", () -> chat.getString(R.string.chat_sound_cancel_send)
                    .equals(notice.getText().toString()));
            until(chat, "a second recorded", () -> recordedSeconds(chat) >= 1);
            // Still held, the recorder reaches its limit and tells its info listener on the main thread.
            Screens.onMainDo(() -> {
                android.media.MediaRecorder recorder = (android.media.MediaRecorder) voiceRecorder(chat, "mediaRecorder");
                shadowOf(recorder).getInfoListener().onInfo(recorder,
                        android.media.MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            });
            Screens.onMainDo(() -> touch(icon, MotionEvent.ACTION_UP));

            String after = "刚才那条语音不发了 " + System.nanoTime();
            typeAndSend(chat, after);
            JsonObject first = peer.await("the text sent after (or a voice note before it)", p -> ImPeer.command(p) == 20
                    && (after.equals(textOf(p)) || p.get("msgType").getAsInt() == SIMMsgType.VOICE.value()
                    && p.get("time").getAsLong() >= since));
            assertEquals(first.toString(), after, textOf(first));
            until(chat, "the text drawn in the list", () -> shownTexts(chat).contains(after));
            List<String> voiced = Screens.onMain(() -> {
                List<String> found = new ArrayList<>();
                RecyclerView list = chat.findViewById(R.id.chatting_messages);
                for (Message shown : ((MessagesAdapter) list.getAdapter()).getDataSet()) {
                    if (shown != null && shown.getMsgType() == SIMMsgType.VOICE.value() && shown.getCreateTime() >= since) {
                        found.add(shown.getMessageId());
                    }
                }
                return found;
            });
            assertTrue("voice notes in the chat: " + voiced, voiced.isEmpty());
        } finally {
            Screens.close(controller);
            Screens.close(main);
        }
    }
}
