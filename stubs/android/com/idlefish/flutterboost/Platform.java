// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): the settings built by
// FlutterBoost.ConfigBuilder.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;

public class Platform {
    public final Application application;
    public final INativeRouter router;
    public final boolean isDebug;
    public final int whenEngineStart;
    public final FlutterView.RenderMode renderMode;
    public final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, boolean isDebug, int whenEngineStart,
             FlutterView.RenderMode renderMode, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.isDebug = isDebug;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }
}
