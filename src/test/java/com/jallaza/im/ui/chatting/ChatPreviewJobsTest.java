package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.constants.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jallaza.im.R;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.imsdk.util.UrlEncrypt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import testing.ImPeer;
import testing.Screens;
import testing.Waits;

/**
 * The picture and video previews' own jobs, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user
 * (testing.ImPeer on a PC terminal): send on to a colleague, and recognise a QR code in a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        peer = ChatJobsTest.appAtImWithPeerAndStorage(peer);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * The peer's picture, tapped in the chat, long pressed in the preview: 发送给同事 opens the forward screen with it,
     * and the chat picked there (张伟's) gets the picture from the app's user, at an address serving the 64x48 picture.
     */
    @Test
    public void thePeersPictureSentToAColleagueFromThePreviewReachesThePickedChat() throws Exception {
        Activity preview = Previews.ofPeersPicture(peer);
        Chats.forgetStarted(preview);
        Previews.pickOnPictureSheet(preview, R.string.send_to_colleague);
        Intent started = Screens.onMain(() -> shadowOf(preview).getNextStartedActivity());
        assertEquals(ForwardActivity.class.getName(), started.getComponent().getClassName());
        Chats.forwardTo(started, "张伟");
        BufferedImage sent = Previews.pictureReceived(peer, "the picture sent on");
        assertEquals(64, sent.getWidth());
        assertEquals(48, sent.getHeight());
    }

    /**
     * The peer's video (uploaded to the corp's bucket), tapped in the chat, long pressed in its preview once it has
     * downloaded to play: 发送给同事 opens the forward screen with it, and the chat picked there (张伟's) gets the video
     * from the app's user, its URL serving the same bytes.
     */
    @Test
    public void thePeersVideoSentToAColleagueFromThePreviewReachesThePickedChat() throws Exception {
        Chats.mainScreenReadyToUpload();
        byte[] bytes = ("视频 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Activity preview = Previews.ofPeersVideo(peer, bytes);
        Previews.pickOnVideoSheet(preview, R.string.send_to_colleague);
        Intent started = Screens.onMain(() -> shadowOf(preview).getNextStartedActivity());
        assertEquals(ForwardActivity.class.getName(), started.getComponent().getClassName());
        Chats.forwardTo(started, "张伟");
        JsonObject delivered = peer.await("the video sent on", p -> ImPeer.command(p) == 20
                && APP_USER.equals(p.get("sender").getAsString()) && peer.imNo.equals(p.get("receiver").getAsString())
                && p.get("msgType").getAsInt() == SIMMsgType.VIDEO.value());
        SIMVideoElem sent = new Gson().fromJson(delivered.get("message").getAsString(), SIMVideoElem.class);
        UrlEncrypt.decrypt(sent, SIMMsgType.VIDEO);
        try (InputStream in = new URL(sent.getVideoUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * The peer sends a picture of the code of a group that holds both (its share link, as the group's QR screen shows
     * it); long pressed in the preview, the scan kit reads it and offers 识别二维码, which has the server check the
     * code (checkGroupQRCode: already a member) and opens that group's chat through /geely_im/ChatSkipByScan, the
     * preview closing.
     */
    @Test
    public void aGroupsCodeRecognisedInThePeersPictureOpensThatGroupsChat() throws Exception {
        String groupId = peer.createGroup(APP_USER);
        JsonObject code = peer.restData("/smb/rest/app/imGroupQRCode/getGroupQRCode", "groupId=" + groupId)
                .getAsJsonObject();
        String shown = ServerConfig.getDownloadShare() + "&type=0&optAccount=" + peer.imNo + "&uniquenessKey="
                + code.get("uniquenessKey").getAsString() + "&validTime=" + code.get("validTime").getAsLong();
        Activity preview = Previews.ofPeersPicture(peer, qrCode(shown));
        Chats.forgetStarted(preview);
        Previews.pickOnPictureSheet(preview, R.string.qrcode_scan);
        AtomicReference<Intent> chat = new AtomicReference<>();
        Waits.until("the group's chat started", () -> {
            chat.set(shadowOf(preview).getNextStartedActivity());
            return chat.get() != null;
        });
        assertEquals(ChattingActivity.class.getName(), chat.get().getComponent().getClassName());
        assertEquals(groupId, chat.get().getStringExtra(ChattingActivity.SESSION));
        assertTrue(Screens.onMain(preview::isFinishing));
    }

    /** The text as a QR code, black on white, 400 pixels a side, in a PNG. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
