package com.ixvenor.eop.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briroza.platform.common.utils.DeviceUtil;
import com.idlefish.flutterboost.FlutterBoost;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.ixvenor.eop.test.R;
import com.jallaza.base.route.WebRouter;
import com.peldetor.jsbridge.JsBridgeActivity;
import com.peldetor.lib_flutter_router.FlutterCallBackAdapter;

import androidx.viewpager2.widget.ViewPager2;

import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Calls from the Flutter pages on the app's channel, as the engine delivers them, answered by the module handlers. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void loggedInOnTheMainScreen() {
        server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        Screens.close(mainScreen);
        Screens.closeAll();
    }

    @Test
    public void basisAndProfileAnswerTheLoginsUserItsOauthTokenAndTheDevice() {
        Map<?, ?> user = (Map<?, ?>) data(ask("basis/bhs_user_info", null));
        assertEquals("1000001", user.get("userId"));
        assertEquals("1001", user.get("corpId"));
        assertEquals("星河科技有限公司", user.get("company"));

        String token = (String) JSON.parse((String) data(ask("basis/bhs_oauth_token", null)));
        assertEquals("1000001", server.store().oauthUser(token));

        assertEquals(DeviceUtil.getDeviceId(), data(ask("profile/flutter_pullDeviceId", null)));
    }

    @Test
    public void meetingAndNetworkingAnswerTheUserAndTheServersDeviceList() {
        Map<?, ?> user = (Map<?, ?>) data(ask("meeting/pullUserDetail", null));
        assertEquals("1000001", user.get("userId"));
        assertEquals("张伟", user.get("username"));
        assertEquals("1000001", server.store().session((String) user.get("token")).userId());

        Map<String, Object> request = new HashMap<>();
        request.put("bhs_method", "profile_deviceList");
        Map<?, ?> answer = (Map<?, ?>) ask("networking/request", request);
        assertEquals(true, answer.get("success"));
        JSONObject device = JSONArray.parseArray((String) answer.get("data")).getJSONObject(0);
        assertEquals(Build.MODEL, device.getString("equipName"));
        assertTrue(device.getBoolean("current"));
    }

    @Test
    public void aMeetingOrderWithoutItsDurationIsAnsweredAsFailed() {
        Map<String, Object> request = new HashMap<>();
        request.put("bhs_method", "meetingOrder");
        request.put("topic", "周会");
        request.put("meetingType", 1);
        request.put("startTime", System.currentTimeMillis());
        Map<?, ?> answer = (Map<?, ?>) ask("networking/request", request);
        assertEquals(false, answer.get("success"));
    }

    @Test
    public void workbenchOpensTheTappedAppAndShowsTheWorkbenchTab() {
        MainActivity main = mainScreen.get();
        Map<String, Object> app = new HashMap<>();
        app.put("appId", "xh_approval");
        app.put("appName", "审批");
        app.put("callWay", 0);
        app.put("callUri", Servers.REST + "/h5/approval/index.html");
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the main screen opened as it started
            }
        });
        send("workbench/bhs_workbench_click_item", app, new AtomicReference<>());
        Waits.until("the web container", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = Screens.onMain(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
        Uri page = Uri.parse(opened.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
        assertEquals("1000001", server.store().oauthUser(page.getQueryParameter("oauthToken")));

        Waits.until("the workbench tab", () -> MainItemsManager.getInstance().getWorkBenchIndex() >= 0);
        send("workbench/bhs_open_workbench_for_portal", null, new AtomicReference<>());
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        assertEquals(MainItemsManager.getInstance().getWorkBenchIndex(), (int) Screens.onMain(pager::getCurrentItem));
    }

    private static Object data(Object answer) {
        return ((Map<?, ?>) answer).get("data");
    }

    /** Sends the call on the app's channel and waits for the handler's answer. */
    private static Object ask(String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        send(method, arguments, answer);
        Waits.until(method + "'s answer", () -> answer.get() != null);
        return answer.get();
    }

    private static void send(String method, Object arguments, AtomicReference<Object> answer) {
        Screens.onMainDo(() -> FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(
                "com.peldetor.fmeeting/route", new MethodCall(method, arguments), new FlutterCallBackAdapter() {
                    @Override
                    public void success(Object result) {
                        answer.set(result);
                    }
                }));
    }
}
