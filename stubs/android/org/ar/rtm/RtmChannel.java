// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): only the members this app calls. A
// channel on the in-process RTM server (see RtmServer): members hear each other join, leave and send
// channel messages.
package org.ar.rtm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        RtmChannelMember me = new RtmChannelMember(client.userId());
        List<RtmChannel> others;
        int count;
        synchronized (RtmServer.class) {
            Map<String, RtmChannel> members = RtmServer.channels.get(channelId);
            if (members == null) {
                members = new LinkedHashMap<>();
                RtmServer.channels.put(channelId, members);
            }
            others = new ArrayList<>(members.values());
            members.put(me.getUserId(), this);
            count = members.size();
        }
        joined = true;
        RtmServer.post(() -> {
            callback.onSuccess(null);
            listener.onMemberCountUpdated(count);
            for (RtmChannel other : others) {
                other.listener.onMemberJoined(me);
                other.listener.onMemberCountUpdated(count);
            }
        });
    }

    public void leave(ResultCallback<Void> callback) {
        leaveServer();
        if (callback != null) {
            RtmServer.post(() -> callback.onSuccess(null));
        }
    }

    private void leaveServer() {
        if (!joined) {
            return;
        }
        joined = false;
        RtmChannelMember me = new RtmChannelMember(client.userId());
        List<RtmChannel> others;
        synchronized (RtmServer.class) {
            Map<String, RtmChannel> members = RtmServer.channels.get(channelId);
            if (members.get(me.getUserId()) == this) {
                members.remove(me.getUserId());
            }
            if (members.isEmpty()) {
                RtmServer.channels.remove(channelId);
                RtmServer.channelAttributes.remove(channelId);
            }
            others = new ArrayList<>(members.values());
        }
        int count = others.size();
        RtmServer.post(() -> {
            for (RtmChannel other : others) {
                other.listener.onMemberLeft(me);
                other.listener.onMemberCountUpdated(count);
            }
        });
    }

    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmChannelMember me = new RtmChannelMember(client.userId());
        List<RtmChannel> others;
        synchronized (RtmServer.class) {
            others = RtmServer.members(channelId);
        }
        others.remove(this);
        RtmServer.post(() -> {
            for (RtmChannel other : others) {
                other.listener.onMessageReceived(message, me);
            }
            callback.onSuccess(null);
        });
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        synchronized (RtmServer.class) {
            for (RtmChannel member : RtmServer.members(channelId)) {
                members.add(new RtmChannelMember(member.client.userId()));
            }
        }
        RtmServer.post(() -> callback.onSuccess(members));
    }

    public void release() {
        leaveServer();
        client.forget(this);
    }
}
