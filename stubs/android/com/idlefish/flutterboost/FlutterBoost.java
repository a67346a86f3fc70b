// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost, not served): only the members this app
// calls. It starts the Flutter engine (a stand-in that runs no Dart program) when the first activity
// is created, or at once for any other start mode, telling the app's lifecycle listener. Its
// "flutter_boost" channel answers the Dart side's "openPage" by handing the page to the app's
// router, from the current activity.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;
    private Activity currentActivity;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Platform platform) {
        this.platform = platform;
        platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                startEngine();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (platform.whenEngineStart != ConfigBuilder.ANY_ACTIVITY_CREATED) {
            startEngine();
        }
    }

    public Platform platform() {
        return platform;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    private void startEngine() {
        if (engine != null) {
            return;
        }
        BoostLifecycleListener listener = platform.lifecycleListener;
        listener.beforeCreateEngine();
        engine = new FlutterEngine();
        engine.getDartExecutor().setMessageHandler("flutter_boost", this::onBoostCall);
        listener.onPluginsRegistered();
        listener.onEngineCreated();
    }

    private void onBoostCall(MethodCall call, MethodChannel.Result result) {
        if (!"openPage".equals(call.method)) {
            result.notImplemented();
            return;
        }
        Map<String, Object> urlParams = call.argument("urlParams");
        Map<String, Object> exts = call.argument("exts");
        Integer requestCode = call.argument("requestCode");
        Context context = currentActivity != null ? currentActivity : platform.application;
        try {
            platform.router.openContainer(context, call.argument("url"), urlParams,
                    requestCode == null ? 0 : requestCode, exts);
        } catch (RuntimeException e) {
            result.error("openPage", e.getMessage(), null);
            Debuger.exception(e);
            return;
        }
        result.success(null);
    }

    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int ANY_ACTIVITY_CREATED = 1;

        private final Application application;
        private final INativeRouter router;
        private boolean isDebug;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, isDebug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
