// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): only the members this app calls. A user's
// connection to the RTM server, which lives in this process (see RtmServer): several clients here
// can log in as different users and message each other. Messages reach only users online at the
// time; a peer who is not logged in makes sendMessageToPeer fail.
package org.ar.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    private static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;

    final RtmClientListener listener;
    private final List<RtmChannel> channels = new ArrayList<>();
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /** Sets the server address; the stand-in server is in this process. */
    public void setParameters(String parameters) {
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (RtmServer.class) {
            RtmServer.users.put(userId, this);
        }
        this.userId = userId;
        RtmServer.post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            callback.onSuccess(null);
        });
    }

    String userId() {
        return userId;
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        RtmClient peer;
        synchronized (RtmServer.class) {
            peer = RtmServer.users.get(peerId);
        }
        String from = userId;
        RtmServer.post(() -> {
            if (peer == null) {
                callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer " + peerId + " is offline"));
                return;
            }
            peer.listener.onMessageReceived(message, from);
            callback.onSuccess(null);
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        RtmChannel channel = new RtmChannel(this, channelId, listener);
        channels.add(channel);
        return channel;
    }

    void forget(RtmChannel channel) {
        channels.remove(channel);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        List<RtmChannelAttribute> attributes;
        synchronized (RtmServer.class) {
            attributes = RtmServer.channelAttributes(channelId);
        }
        RtmServer.post(() -> callback.onSuccess(attributes));
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> callback) {
        List<RtmChannelAttribute> all;
        List<RtmChannel> notified;
        synchronized (RtmServer.class) {
            Map<String, String> stored = RtmServer.channelAttributes.get(channelId);
            if (stored == null) {
                stored = new LinkedHashMap<>();
                RtmServer.channelAttributes.put(channelId, stored);
            }
            for (RtmChannelAttribute attribute : attributes) {
                stored.put(attribute.getKey(), attribute.getValue());
            }
            all = RtmServer.channelAttributes(channelId);
            notified = options.enableNotificationToChannelMembers ? RtmServer.members(channelId) : new ArrayList<>();
        }
        RtmServer.Relay relay = RtmServer.relay;
        if (relay != null) {
            relay.attributesSet(userId, channelId, attributes);
        }
        RtmServer.post(() -> {
            for (RtmChannel member : notified) {
                member.listener.onAttributesUpdated(all);
            }
            callback.onSuccess(null);
        });
    }

    public void getUserAttributes(String userId, ResultCallback<List<RtmAttribute>> callback) {
        List<RtmAttribute> list = new ArrayList<>();
        synchronized (RtmServer.class) {
            Map<String, String> attributes = RtmServer.userAttributes.get(userId);
            if (attributes != null) {
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    list.add(new RtmAttribute(attribute.getKey(), attribute.getValue()));
                }
            }
        }
        RtmServer.post(() -> callback.onSuccess(list));
    }

    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback) {
        synchronized (RtmServer.class) {
            Map<String, String> stored = RtmServer.userAttributes.get(userId);
            if (stored == null) {
                stored = new LinkedHashMap<>();
                RtmServer.userAttributes.put(userId, stored);
            }
            for (RtmAttribute attribute : attributes) {
                stored.put(attribute.getKey(), attribute.getValue());
            }
        }
        RtmServer.post(() -> callback.onSuccess(null));
    }

    /** Leaves this client's channels and logs out; the user's attributes go with the login. */
    public void release() {
        for (RtmChannel channel : new ArrayList<>(channels)) {
            channel.release();
        }
        synchronized (RtmServer.class) {
            if (userId != null && RtmServer.users.get(userId) == this) {
                RtmServer.users.remove(userId);
                RtmServer.userAttributes.remove(userId);
            }
        }
        userId = null;
    }
}
