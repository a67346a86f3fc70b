/*
 * The native activity that hosts each Flutter page opened through PageRouter. It sets a white
 * status bar in light mode. It also keeps a global meeting setting true from restart until the
 * next stop. popActivity reads its container URL to match activities.
 */
package com.peldetor.lib_flutter_router;

import android.os.Bundle;

import com.example.lib_flutter_router.R;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.peldetor.common.meeting.GlobalMeetingSetting;
import com.peldetor.util.StatusBarUtil;

/**
 * Native容器Activity
 */
public class FlutterPageActivity extends BoostFlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarLightMode(getWindow());
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(getClazz());
    }

    /**
     * Handed to NewEngineIntentBuilder so the built intent starts this activity class.
     */
    public static Class getClazz() {
        return FlutterPageActivity.class;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is true only from onRestart until the next onStop. A first start never sets it.
        GlobalMeetingSetting.getInstance().setFlutterRestart(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalMeetingSetting.getInstance().setFlutterRestart(false);
    }
}
