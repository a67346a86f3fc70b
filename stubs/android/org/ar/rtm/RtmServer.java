// Stand-in for the anyRTC RTM service (org.ar.rtm, not served): the RTM server, kept in this process.
// It holds who is logged in, who is in which channel, and the channel and user attributes, for every
// RtmClient here; a channel's attributes go when its last member leaves. Callbacks are posted to the
// main thread. Guarded by the class lock. Channel attributes set are also relayed to the relay, when one
// is set: the meeting service stand-in (stubs/server) learns a meeting's host change from them.
package org.ar.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RtmServer {
    /** Told of each channel attribute set: who set it, in which channel, and the attributes. */
    public interface Relay {
        void attributesSet(String userId, String channelId, List<RtmChannelAttribute> attributes);
    }

    public static volatile Relay relay;

    static final Map<String, RtmClient> users = new HashMap<>();
    /** Channel id to the joined channel object of each member, by user id. */
    static final Map<String, Map<String, RtmChannel>> channels = new HashMap<>();
    static final Map<String, Map<String, String>> channelAttributes = new HashMap<>();
    static final Map<String, Map<String, String>> userAttributes = new HashMap<>();

    private RtmServer() {
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static List<RtmChannel> members(String channelId) {
        Map<String, RtmChannel> members = channels.get(channelId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.values());
    }

    static List<RtmChannelAttribute> channelAttributes(String channelId) {
        List<RtmChannelAttribute> list = new ArrayList<>();
        Map<String, String> attributes = channelAttributes.get(channelId);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                list.add(new RtmChannelAttribute(attribute.getKey(), attribute.getValue()));
            }
        }
        return list;
    }
}
