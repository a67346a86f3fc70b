/*
 * Background service that keeps an app badge in step with red-dot refresh events. On creation it
 * registers with the default EventBus, and each RedDotRefreshEvent posted afterwards is delivered
 * on the main thread and handed to BadgeUtils.setHWBadgeNum. On destruction it unregisters. It is
 * started, not bound, through startReddotService, which puts the requested type into the intent
 * extras.
 */
package com.ixvenor.eop.module.reddot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.badge.BadgeUtils;
import com.briroza.platform.framework.core.badge.RedDotRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReddotService extends Service {
    private static final String TAG = "ReddotService";

    private static final String URL_BPM_RED_DOT = "http://bpmservice.example/WorkflowService.asmx/GetToDoListCount";

    public static final String REDDOT_TYPE = "red_dot_type";

    @Override
    public void onCreate() {
        super.onCreate();

        if (CommonHelper.getLoginConfig() == null) {
            Global.setRunning(true);
        }

        // Registration must be paired with the unregister in onDestroy, or the default EventBus
        // keeps a reference to a destroyed service and goes on delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotRefresh(RedDotRefreshEvent event) {
        BadgeUtils.setHWBadgeNum(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The type travels as the REDDOT_TYPE extra; calling this while the service is already running
     * delivers another start intent to the same instance rather than creating a second one.
     */
    public static void startReddotService(Context context, String type) {
        Intent intent = new Intent(context, ReddotService.class);
        intent.putExtra(REDDOT_TYPE, type);
        context.startService(intent);
    }
}
