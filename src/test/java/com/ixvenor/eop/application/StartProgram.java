package com.ixvenor.eop.application;

import android.app.Activity;
import android.view.View;

import com.ixvenor.eop.login.Splash2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getName());
        System.out.println(Screens.dump(activity.getWindow().getDecorView()));
        View dialog = Screens.shownDialog();
        if (dialog != null) {
            System.out.println("== dialog");
            System.out.println(Screens.dump(dialog));
        }
        Screens.png(activity, "target/screen.png");
        System.out.println("== drawn to target/screen.png");
    }
}
