package testing;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.core.ChannelManager;

import java.lang.reflect.Field;

/**
 * The IM SDK's ChannelManager is a process-wide singleton that registers its network receiver on the app when it
 * starts. Under the host each test has a new app while the singleton lives on, so a channel started by an earlier test
 * holds a receiver registered on an app that is gone, and logging out (which unregisters it from this test's app) is
 * refused. This registers that receiver on this test's app, as the channel's start did on its own.
 */
public final class ImChannel {
    private ImChannel() {
    }

    public static void adoptIntoThisApp() {
        ChannelManager channel = ChannelManager.getInstance();
        if (!channel.isInit()) {
            return;
        }
        try {
            Field receiver = ChannelManager.class.getDeclaredField("networkConnectionStatusBroadcastReceiver");
            receiver.setAccessible(true);
            ConfigProvider.getInstance().getContext().registerReceiver((BroadcastReceiver) receiver.get(channel),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
