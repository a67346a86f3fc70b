package com.peldetor.lib_flutter_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briroza.platform.common.utils.DeviceUtil;
import com.idlefish.flutterboost.FlutterBoost;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.todo.main.TodoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The Dart side's calls on the route channel, answered by the module providers the method's prefix names. */
@RunWith(RobolectricTestRunner.class)
public class FlutterMethodChannelTest {
    @Test
    public void basisProfileWorkbenchAndMeetingCallsAreAnsweredByTheirProviders() {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertEquals("zh_CN", answer("basis/bhs_language_status", null).get("data"));
        assertEquals(DeviceUtil.getDeviceId(), answer("profile/flutter_pullDeviceId", null).get("data"));
        Map<?, ?> token = answer("basis/bhs_oauth_token", null);
        assertEquals(true, token.get("success"));
        assertEquals("1000001", server.store().oauthUser(com.alibaba.fastjson.JSON.parseObject((String) token.get("data"), String.class)));

        Map<String, Object> todo = new HashMap<>();
        todo.put("appId", "xh_todo");
        todo.put("appName", "待办");
        todo.put("callWay", 1);
        todo.put("callUri", "dalrifen://app/todo");
        Screens.onMainDo(() -> {
            while (shadowOf(main.get()).getNextStartedActivity() != null) {
                // what the main screen opened as it started
            }
            call("workbench/bhs_workbench_click_item", todo, new AtomicReference<>());
        });
        assertEquals(TodoMainActivity.class.getName(),
                Screens.onMain(() -> shadowOf(main.get()).getNextStartedActivity()).getComponent().getClassName());

        // The meeting page's close, which closes the screen on top.
        AtomicReference<Object> closed = new AtomicReference<>();
        Screens.onMainDo(() -> call("meeting/finish", null, closed));
        assertEquals("", closed.get());
        assertTrue(Screens.onMain(() -> main.get().isFinishing()));
        Screens.close(main);
    }

    /** What the host answers to the call, as the Dart side receives it. */
    private static Map<?, ?> answer(String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Screens.onMainDo(() -> call(method, arguments, answer));
        Waits.until("the answer to " + method, () -> answer.get() != null);
        return (Map<?, ?>) answer.get();
    }

    private static void call(String method, Object arguments, AtomicReference<Object> answer) {
        FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart("com.peldetor.fmeeting/route",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer.set(errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        answer.set("notImplemented");
                    }
                });
    }
}
