package com.briroza.platform.common.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.briroza.platform.common.R;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.ui.widget.PeldetorMap;
import com.peldetor.path.LibCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * Sending one's location in a chat: the map screen takes the fix its location client reports and sends back the
 * map's centre with a snapshot. AMap's servers are out of reach here, so its place search fails; the map's renderer
 * does not run on the host, so the calls it would make (camera at rest, snapshot taken) are made as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class PeldetorMapActivityTest {

    @Test
    public void theLocationFixIsShownAndSentBackToTheChat() {
        Activity chat = Logins.passwordScreen("13800000001");
        Intent intent = Screens.onMain(() -> {
            ARouter.getInstance().build(LibCommon.activity_peldetorMap).navigation(chat, 0x44);
            return shadowOf(chat).getNextStartedActivityForResult().intent;
        });
        PeldetorMapActivity screen = Screens.launch(PeldetorMapActivity.class, intent);
        PeldetorMap map = screen.findViewById(R.id.peldetor_map);
        View send = screen.findViewById(R.id.right_text);

        // The location client the map started (the screen is its location source) reports a fix.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2084);
        fix.setLongitude(120.2101);
        fix.setCity("杭州市");
        Screens.onMainDo(() -> map.onLocationChanged(fix));
        // The camera the screen moved there comes to rest (zoom 16, as the screen asked).
        Screens.onMainDo(() -> map.onCameraChangeFinish(new CameraPosition(new LatLng(30.2084, 120.2101), 16, 0, 0)));

        // A place search cannot reach AMap: its progress closes.
        EditText search = screen.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            search.setText("咖啡");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        Waits.until("the search given up", () -> Screens.onMain(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));

        // Offline, a place with neither name nor address is not sent: the screen says so and lets the user retry.
        Bitmap shot = Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888);
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        Screens.onMainDo(() -> {
            shadowOf(network).setActiveNetworkInfo(null);
            Screens.tap(send);
            map.onMapScreenShot(shot, 1);
        });
        Waits.until("the refusal", () -> "定位失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.onMain(send::isEnabled));
        assertFalse(screen.isFinishing());

        // With a network the centre goes back to the chat with its snapshot.
        Screens.onMainDo(() -> {
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Screens.tap(send);
            map.onMapScreenShot(shot, 1);
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MarkBean place = shadowOf(screen).getResultIntent().getParcelableExtra(PeldetorMapActivity.MAPMARKBEAN);
        assertEquals(30.2084, place.latitude, 1e-9);
        assertEquals(120.2101, place.longitude, 1e-9);
        assertTrue(new File(place.filePath).length() > 0);
    }
}
