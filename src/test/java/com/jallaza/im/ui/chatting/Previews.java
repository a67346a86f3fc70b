package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briroza.platform.common.manager.UploadManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.preview.ImgInfo;
import com.jallaza.im.preview.PrePictureActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.oss.UploadResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import stubs.server.ContactsHandlers;
import testing.ImPeer;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The chat's picture and video previews as the chat tests open them: a message of 张伟's (user 1000001, the peer) to
 * 李娜 (A_1000002, the app's user) tapped in their chat; and the pictures and files the peer sends the chat tests.
 */
final class Previews {
    private static final String APP_USER = "A_1000002";

    /** The message id of the picture ofPeersPicture showed last. */
    private static String shownPictureId;

    private Previews() {
    }

    /** A picture the peer sends (all its sizes at one address on the stand-in); its message id once the app has stored it. */
    static String pictureFromPeer(ImPeer peer, String url) {
        SIMImageElem picture = new SIMImageElem();
        for (SIMImageType type : SIMImageType.values()) {
            SIMImage image = new SIMImage();
            image.setType(type);
            image.setUrl(url);
            image.setSize(1024);
            image.setWidth(64);
            image.setHeight(48);
            picture.addImage(image);
        }
        String pictureId = peer.sendElem(APP_USER, SIMMsgType.IMAGE.value(), new Gson().toJsonTree(picture).getAsJsonObject());
        Waits.untilHere("the picture in the app's store",
                () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, pictureId) != null);
        return pictureId;
    }

    /** A file the peer sends, at the given address in the corp's store; its message id once the app has stored it. */
    static String fileFromPeer(ImPeer peer, String name, String url, SIMFileFormat format) {
        SIMFileElem file = new SIMFileElem();
        file.setFilename(name);
        file.setDownUrl(url);
        file.setSize(2048);
        file.setFormat(format);
        String id = peer.sendElem(APP_USER, SIMMsgType.FILE.value(), new Gson().toJsonTree(file).getAsJsonObject());
        Waits.untilHere("the file in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);
        return id;
    }

    /** A 64x48 picture from the peer, tapped in the chat: the picture preview that opens, once it shows the picture. */
    static Activity ofPeersPicture(ImPeer peer) throws IOException {
        BufferedImage drawn = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        drawn.setRGB(1, 1, 0x3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(drawn, "png", png);
        return ofPeersPicture(peer, png.toByteArray());
    }

    /**
     * The picture (a PNG) from the peer, kept in the corp's bucket as the peer's avatar (at the address the server
     * gives), tapped in the chat: the picture preview that opens, once its page of the picture shows it.
     */
    static Activity ofPeersPicture(ImPeer peer, byte[] png) {
        ContactsHandlers.avatar("1000001", png);
        String url = peer.restData("/smb/rest/user/getIdentityRecordByUserId", "searchUserId=1000001")
                .getAsJsonObject().get("avatar").getAsString();
        String pictureId = pictureFromPeer(peer, url);
        Activity preview = Screens.launch(PrePictureActivity.class,
                tapToPreview(Chats.open(peer.imNo, "张伟").get(), pictureId, R.id.chatting_content_iv));
        // The pager holds the chat's other pictures too: its page of this picture, once shown, is the one pressed.
        Waits.until("the picture shown", () -> {
            Screens.layout(preview);
            View photo = photoOf((FragmentActivity) preview, pictureId);
            return photo != null && photo.isShown() && ((ImageView) photo).getDrawable() != null
                    && !((View) photo.getParent()).findViewById(R.id.progress_view).isShown();
        });
        shownPictureId = pictureId;
        return preview;
    }

    /** Long presses the picture ofPeersPicture showed and taps the item of the sheet that shows the text. */
    static void pickOnPictureSheet(Activity preview, int textId) {
        String text = preview.getString(textId);
        Screens.longTap(photoOf((FragmentActivity) preview, shownPictureId));
        Waits.until("the sheet's " + text, () -> {
            View sheet = Screens.shownDialog();
            View item = sheet == null ? null : Screens.shownText(sheet, text);
            return item != null && tapClickable(item);
        });
    }

    /** The picture view of the preview's page of the message, or null while it has none. */
    private static View photoOf(FragmentActivity preview, String messageId) {
        for (Fragment page : preview.getSupportFragmentManager().getFragments()) {
            ImgInfo info = page.getArguments() == null ? null : page.getArguments().getParcelable("imgInfo");
            if (info != null && messageId.equals(info.getMsgId()) && page.getView() != null) {
                return page.getView().findViewById(R.id.image_photo);
            }
        }
        return null;
    }

    /** The picture the peer gets from the app's user (what it is, for the wait): its large size, read from its address. */
    static BufferedImage pictureReceived(ImPeer peer, String what) throws IOException {
        JsonObject delivered = peer.await(what, p -> ImPeer.command(p) == 20
                && APP_USER.equals(p.get("sender").getAsString()) && peer.imNo.equals(p.get("receiver").getAsString())
                && p.get("msgType").getAsInt() == SIMMsgType.IMAGE.value());
        try (InputStream in = new URL(ChatJobsTest.imageUrl(delivered, SIMImageType.Large)).openStream()) {
            return ImageIO.read(in);
        }
    }

    /**
     * A video of the bytes from the peer (uploaded to the corp's bucket, whose client the main screen sets up), tapped
     * in the chat: the preview that opens, once it has downloaded the video to play.
     */
    static Activity ofPeersVideo(ImPeer peer, byte[] bytes) throws IOException {
        SIMVideoElem video = new SIMVideoElem();
        video.setVideoUrl(uploaded("v" + System.nanoTime() + ".mp4", bytes));
        video.setCoverUrl(Servers.REST + "/static/avatar/9001.png");
        video.setCoverWidth(64);
        video.setCoverHeight(48);
        video.setDuration(5000);
        String videoId = peer.sendElem(APP_USER, SIMMsgType.VIDEO.value(), new Gson().toJsonTree(video).getAsJsonObject());
        Waits.untilHere("the video in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, videoId) != null);
        Activity preview = Screens.launch(PrePictureActivity.class,
                tapToPreview(Chats.open(peer.imNo, "张伟").get(), videoId, R.id.chatting_content_iv));
        // The preview plays the video 100 ms after it opens, downloading it first; the host's clock is moved for that, so
        // the play runs while the preview is open, as on a phone (run later, it started a player after the preview closed).
        File local = new File(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, videoId).getLocalPath());
        Waits.until("the video downloaded to play", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return local.exists();
        });
        return preview;
    }

    /** Long presses the player of the video preview and taps the item of its sheet that shows the text. */
    static void pickOnVideoSheet(Activity preview, int textId) {
        String text = preview.getString(textId);
        Waits.until("the player's sheet " + text, () -> {
            Screens.layout(preview);
            View player = preview.findViewById(R.id.video_player);
            View sheet = Screens.shownDialog();
            View item = sheet == null ? null : Screens.shownText(sheet, text);
            if (item == null && player != null && player.isShown()) {
                // The player hands its long press to its picture's layer, which fills the player; the host renders no
                // video frame into that layer, so the player, drawn with its controls, is what the finger's check reads.
                Screens.drawn(player);
                player.findViewById(com.shuyu.gsyvideoplayer.R.id.surface_container).performLongClick();
                sheet = Screens.shownDialog();
                item = sheet == null ? null : Screens.shownText(sheet, text);
            }
            return item != null && tapClickable(item);
        });
    }

    /** Taps the message's image view of the id in the chat (found and tapped in one turn); the preview it starts. */
    static Intent tapToPreview(ChattingActivity chat, String messageId, int imageId) {
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the picture tapped", () -> Screens.onMain(() -> {
            View row = Chats.messageRow(chat, messageId);
            View image = row == null ? null : row.findViewById(imageId);
            if (image == null || !image.isShown()) {
                return false;
            }
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(image);
            started.set(shadowOf(chat).getNextStartedActivity());
            return started.get() != null;
        }));
        return started.get();
    }

    /** The bytes, as a file of the name, uploaded through UploadManager to the corp's bucket; their URL. */
    static String uploaded(String name, byte[] bytes) throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(source.toPath(), bytes);
        List<UploadResult> results = new CopyOnWriteArrayList<>();
        Screens.onMainDo(() -> UploadManager.upLoadFile(source.getPath(), result -> {
            if (!result.isLoading()) {
                results.add(result);
            }
        }));
        Waits.until("the upload's outcome", () -> !results.isEmpty());
        assertEquals(results.get(0).getDesc(), UploadResult.CODE_SUCCESS, results.get(0).getCode());
        return results.get(0).getUrl();
    }

    /** Taps the view, or the nearest clickable view holding it, once the sheet holding it has slid in. */
    static boolean tapClickable(View view) {
        if (!Screens.slidIn(view)) {
            return false;
        }
        Screens.tap(Screens.tapTarget(view));
        return true;
    }
}
