package com.ixvenor.eop.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briroza.platform.common.constants.ServerConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The user's own QR code, as the mine drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserQRCodeActivityTest {
    @Test
    public void theCodeInvitesToTheUsersCorpAsTheUser() throws Exception {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        UserQRCodeActivity screen = Screens.launch(UserQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserQRCodeActivity.class));
        ImageView code = screen.findViewById(R.id.user_qr_image);
        Waits.until("the code", () -> code.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = Screens.onMain(() -> ((BitmapDrawable) code.getDrawable()).getBitmap());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(ServerConfig.getInviteOutsideUrl() + "?corpId=1001&userId=1000001&cloudType=0", text);
    }
}
