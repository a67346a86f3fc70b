package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.google.gson.JsonObject;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.imsdk.util.UrlEncrypt;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallaza.im.preMedia.MediaSection;
import com.jallaza.im.preMedia.PreMediaActivity;
import com.jallaza.im.preview.PreGifActivity;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.oss.FilePreViewBean;
import com.google.gson.Gson;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.expression.SIMExpressionElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.peldetor.preview.file.FilePreViewActivity;
import com.peldetor.preview.file.PreViewViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The chat's file jobs, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user (testing.ImPeer on a
 * PC terminal).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        peer = ChatJobsTest.appAtImWithPeerAndStorage(peer);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The chat with the peer, opened as the name card opens it (ChattingActivity.start). */
    private static ChattingActivity openChat() {
        return Chats.open(peer.imNo, "张伟").get();
    }

    /** Opens the chat, taps the file's row once it shows the name and launches the file preview the tap routed to. */
    private static FilePreViewActivity openFile(String fileId, String name) {
        ChattingActivity chat = openChat();
        Waits.until("the file's row showing its name", () -> {
            View row = Chats.messageRow(chat, fileId);
            return row != null && Screens.texts(row).contains(name);
        });
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                    || shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        // The row found and tapped in one turn.
        Waits.until("the file's row tapped", () -> {
            View row = Chats.messageRow(chat, fileId);
            return row != null && Screens.drawn(row.findViewById(R.id.chatting_content)).performClick();
        });
        // The row's tap reads the stored message off the main thread, then routes to the preview.
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the preview started", () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(chat).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() != null
                    && FilePreViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return Screens.launch(FilePreViewActivity.class, started.get());
    }

    /**
     * A document the peer sent, tapped in the chat, opens the file preview with the IM's menu; the preview asks the
     * server for the document's access token and loads the online preview page, which it then hands the token.
     */
    @Test
    public void aDocumentFromThePeerTappedInTheChatOpensOnThePreviewPage() {
        String name = "制度" + System.nanoTime() + ".pdf";
        String url = Servers.REST + "/oss/corp-1001/im/" + name;
        String fileId = Previews.fileFromPeer(peer, name, url, SIMFileFormat.PDF);
        FilePreViewActivity preview = openFile(fileId, name);
        Waits.until("the online preview page", () -> {
            WebView page = testing.ViewOfType.find(preview.getWindow().getDecorView(), WebView.class);
            return page != null && ServerConfig.getPreviewDoc().equals(shadowOf(page).getLastLoadedUrl());
        });
        FilePreViewBean bean = Screens.onMain(() ->
                new ViewModelProvider(preview).get(PreViewViewModel.class).getFilePreViewBean().getValue());
        assertEquals(url, bean.previewUrl);
        assertNotNull(bean.accessToken);
        assertEquals(name, Screens.onMain(() -> ((android.widget.TextView) preview.findViewById(
                com.peldetor.preview.R.id.pre_file_name)).getText().toString()));
    }

    /**
     * A file the peer sent (uploaded to the corp's store), opened from the chat, is downloaded from the preview (the
     * corp lets phones download, as the main screen reads it), its bytes land at the message's local path; then sent
     * on from the preview's menu to the chat picked in the forward screen: the peer gets the file, its URL serving
     * the same bytes.
     */
    @Test
    public void aFileFromThePeerDownloadedInThePreviewIsForwardedToThePickedChat() throws Exception {
        Chats.mainScreenReadyToUpload();
        Waits.until("the corp's download rule", () -> MFSPHelper.getInteger("download_file_rule", 0) == 1);
        String name = "数据" + System.nanoTime() + ".zip";
        byte[] bytes = ("季度数据 " + name).getBytes(StandardCharsets.UTF_8);
        String url = Previews.uploaded(name, bytes);
        String fileId = Previews.fileFromPeer(peer, name, url, SIMFileFormat.UNKNOWN);

        FilePreViewActivity preview = openFile(fileId, name);
        String local = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, fileId).getLocalPath();
        // A zip has no online preview: the preview offers the download.
        View download = preview.findViewById(com.peldetor.preview.R.id.file_download);
        Waits.until("the download button", () -> download.getVisibility() == View.VISIBLE);
        Screens.tap(download);
        View open = preview.findViewById(com.peldetor.preview.R.id.file_open);
        try {
            Waits.until("the downloaded file to open", () -> open.getVisibility() == View.VISIBLE);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; " + local + " exists " + new File(local).exists() + "; url " + url, e);
        }
        assertArrayEquals(bytes, Files.readAllBytes(new File(local).toPath()));

        Screens.onMainDo(() -> {
            while (shadowOf(preview).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(preview.findViewById(R.id.right_img));
        });
        String sendOn = preview.getString(R.string.send_to_colleague);
        // The menu's item found and tapped in one turn.
        Waits.until("the menu's " + sendOn, () -> {
            View menu = Screens.shownDialog();
            View item = menu == null ? null : Screens.shownText(menu, sendOn);
            return item != null && Previews.tapClickable(item);
        });
        Intent started = Screens.onMain(() -> shadowOf(preview).getNextStartedActivity());
        assertEquals(ForwardActivity.class.getName(), started.getComponent().getClassName());
        Chats.forwardTo(started, "张伟");
        JsonObject delivered = peer.await("the forwarded file", p -> ImPeer.command(p) == 20
                && APP_USER.equals(p.get("sender").getAsString()) && peer.imNo.equals(p.get("receiver").getAsString())
                && p.get("msgType").getAsInt() == SIMMsgType.FILE.value() && p.toString().contains(name));
        SIMFileElem file = new Gson().fromJson(delivered.get("message").getAsString(), SIMFileElem.class);
        UrlEncrypt.decrypt(file, SIMMsgType.FILE);
        assertEquals(name, file.getFilename());
        try (InputStream in = new URL(file.getDownUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * A GIF sticker the peer sent (kept in the corp's bucket), tapped in the chat, opens full screen (PreGifActivity),
     * which shows it as a GIF (Glide's GifDrawable, the GIF's shape).
     */
    @Test
    public void aGifStickerFromThePeerTappedInTheChatOpensFullScreen() throws Exception {
        Chats.mainScreenReadyToUpload();
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        frame.setRGB(1, 1, 0x3366cc);
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(frame, "gif", gif);
        SIMExpressionElem sticker = new SIMExpressionElem();
        sticker.setImgUrl(Previews.uploaded("g" + System.nanoTime() + ".gif", gif.toByteArray()));
        sticker.setImgMd("md" + System.nanoTime());
        sticker.setWidth(40);
        sticker.setHeight(30);
        String stickerId = peer.sendElem(APP_USER, SIMMsgType.EXPRESSION.value(), new Gson().toJsonTree(sticker).getAsJsonObject());
        Waits.untilHere("the sticker in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, stickerId) != null);

        Intent started = Previews.tapToPreview(openChat(), stickerId, R.id.expression);
        assertEquals(PreGifActivity.class.getName(), started.getComponent().getClassName());
        Activity full = Screens.launch(PreGifActivity.class, started);
        // Glide fits the GIF to the view, keeping its shape.
        Waits.until("the GIF shown", () -> {
            Screens.layout(full);
            android.graphics.drawable.Drawable shown = ((android.widget.ImageView) full.findViewById(R.id.gif)).getDrawable();
            return shown instanceof GifDrawable && shown.getIntrinsicWidth() > 0
                    && shown.getIntrinsicWidth() * 30 == shown.getIntrinsicHeight() * 40;
        });
    }

    /**
     * A video the peer sent (uploaded to the corp's bucket), tapped in the chat, opens the preview; a long press on its
     * player offers 保存图片, which downloads the video and copies it into the phone's video folder for the media
     * scanner.
     */
    @Test
    public void thePeersVideoSavedFromThePreviewIsInThePhonesVideos() throws Exception {
        Chats.mainScreenReadyToUpload();
        byte[] bytes = ("视频 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Previews.pickOnVideoSheet(Previews.ofPeersVideo(peer, bytes), R.string.qrcode_save);
        Waits.until("the saved video handed to the media scanner", () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(FileAccessor.getVideoPathName().getPath(), saved.getParent());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /**
     * The chat's media gallery: from the chat's side menu (history), the 图片及视频 tag opens the gallery, which asks
     * the IM server for the chat's pictures and videos (searchMsgList) and lists the peer's picture in its grid.
     */
    @Test
    public void thePeersPictureIsListedInTheChatsMediaGallery() {
        String pictureId = Previews.pictureFromPeer(peer, Servers.REST + "/static/avatar/9001.png");
        ChattingActivity chat = openChat();
        Activity search = Screens.tapOpen(chat, chat.findViewById(R.id.chat_window_menu_history));
        ViewGroup tags = search.findViewById(R.id.rv_search);
        String media = search.getString(R.string.photo_video);
        Screens.awaitRow(search, tags, media);
        AtomicReference<Intent> started = new AtomicReference<>();
        // The tag found and tapped in one turn.
        Screens.onMainDo(() -> {
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.layout(search);
            Screens.tap(Screens.row(tags, media));
            started.set(shadowOf(search).getNextStartedActivity());
        });
        assertEquals(PreMediaActivity.class.getName(), started.get().getComponent().getClassName());
        PreMediaActivity gallery = Screens.launch(PreMediaActivity.class, started.get());
        RecyclerView grid = gallery.findViewById(R.id.pre_media_list);
        Waits.until("the picture drawn in the grid", () -> {
            if (!(grid.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
            for (int i = 0; i < items.size(); i++) {
                MediaSection item = (MediaSection) items.get(i);
                if (!item.isHeader && pictureId.equals(item.t.getMessage().getMessageId())) {
                    grid.scrollToPosition(i);
                    Screens.layout(gallery);
                    RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                    View image = holder == null ? null : holder.itemView.findViewById(R.id.picker_photo_grid_item_img);
                    return image != null && image.isShown() && image.getWidth() > 0;
                }
            }
            return false;
        });
    }

    /**
     * The peer's picture, tapped in the chat, opens the picture preview; a long press there offers 保存图片, which
     * saves the picture into the phone's pictures folder and has the media scanner add it to the gallery.
     */
    @Test
    public void thePeersPictureSavedFromThePreviewIsInThePhonesPictures() throws Exception {
        Activity preview = Previews.ofPeersPicture(peer);
        Previews.pickOnPictureSheet(preview, R.string.qrcode_save);
        Waits.until("the saved picture handed to the media scanner", () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(FileAccessor.getImagePathName().getAbsolutePath(), saved.getParent());
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
    }

    /**
     * The peer's picture, edited from the preview (long press, 编辑图片): the editor opens with it, for the preview's
     * result; its done offers 发送给好友, which saves the edited picture and opens the forward screen with it; the chat
     * picked there gets the picture (its large size; not sent as the original), uploaded to the corp's bucket (whose
     * client the main screen sets up).
     */
    @Test
    public void thePeersPictureEditedFromThePreviewIsSentToThePickedChat() throws Exception {
        Chats.mainScreenReadyToUpload();
        Activity preview = Previews.ofPeersPicture(peer);
        Screens.onMainDo(() -> {
            while (shadowOf(preview).getNextStartedActivityForResult() != null) {
                // what was started before
            }
        });
        Previews.pickOnPictureSheet(preview, R.string.edit_picture);
        // The picture is read off the main thread before the editor is routed to.
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the editor started", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(preview).getNextStartedActivityForResult();
            if (forResult != null && forResult.requestCode == 10000) {
                started.set(forResult.intent);
            }
            return started.get() != null;
        });
        com.jallaza.imageedit.IMGEditActivity editor = Screens.launch(com.jallaza.imageedit.IMGEditActivity.class, started.get());
        Screens.onMainDo(() -> {
            Screens.layout(editor);
            Screens.tap(editor.findViewById(com.jallaza.imageedit.R.id.tv_done));
        });
        String send = editor.getString(com.jallaza.imageedit.R.string.send_to_friend);
        Waits.until("the editor's " + send, () -> {
            View sheet = Screens.shownDialog();
            View item = sheet == null ? null : Screens.shownText(sheet, send);
            return item != null && Previews.tapClickable(item);
        });
        // The edited picture is saved off the main thread, then the forward screen is started for the editor's result.
        started.set(null);
        Waits.until("the forward screen started", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
            started.set(forResult == null ? null : forResult.intent);
            return started.get() != null;
        });
        assertEquals(ForwardActivity.class.getName(), started.get().getComponent().getClassName());
        Chats.forwardTo(started.get(), "张伟");
        java.awt.image.BufferedImage sent = Previews.pictureReceived(peer, "the edited picture");
        assertEquals(64, sent.getWidth());
        assertEquals(48, sent.getHeight());
    }
}
