package com.ixvenor.eop.application;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvenor.eop.login.Splash2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import testing.Screens;
import testing.Servers;

/**
 * The README's start: the stand-in servers, then the app created from the manifest, then the launcher (or the screen
 * named by -Dscreen), printed as a view tree and drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        Servers.start();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                System.getProperty("screen", Splash2Activity.class.getName()));
        Activity activity = Screens.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        Thread.sleep(1000);
        System.out.println("== " + screen.getName());
        System.out.println(Screens.onMain(() -> Screens.dump(activity.getWindow().getDecorView())));
        View dialog = Screens.onMain(Screens::shownDialog);
        if (dialog != null) {
            System.out.println("== dialog");
            System.out.println(Screens.onMain(() -> Screens.dump(dialog)));
        }
        Screens.onMainDo(() -> {
            try {
                Screens.png(activity, "target/screen.png");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        System.out.println("== drawn to target/screen.png");
    }
}
