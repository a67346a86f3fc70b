// Stand-in for the anyRTC RTC media server (org.ar.rtc, not served), kept in this process: who is in
// which channel, and whether each member sends audio and video. The engine here (RtcEngine) joins
// through it, and another device of the same run (a second user's phone in a test) joins, leaves
// and turns its microphone or camera on and off through the public calls below; which camera (front
// or back) a member's engine sends from is kept too. Members hear each
// other join, leave and change their streams through their engines' event handlers, on the main
// thread. There is no media. Guarded by the class lock.
package org.ar.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RtcServer {
    /** Remote video/audio states and reasons as the SDK reports them. */
    static final int REMOTE_STOPPED = 0;
    static final int REMOTE_DECODING = 2;
    static final int REASON_REMOTE_MUTED = 5;
    static final int REASON_REMOTE_UNMUTED = 6;
    static final int REASON_USER_OFFLINE_QUIT = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** One member of a channel: an engine here, or another device (engine null). */
    static final class Member {
        final String uid;
        final RtcEngine engine;
        boolean audio = true;
        boolean video = true;
        boolean frontCamera = true;

        Member(String uid, RtcEngine engine) {
            this.uid = uid;
            this.engine = engine;
        }
    }

    private static final Map<String, Map<String, Member>> CHANNELS = new LinkedHashMap<>();

    private RtcServer() {
    }

    /** Another device joins the channel as uid; the engines in it hear onUserJoined. */
    public static void join(String channelId, String uid) {
        enter(channelId, new Member(uid, null));
    }

    /** Another device leaves the channel; the engines in it hear onUserOffline. */
    public static void leave(String channelId, String uid) {
        exit(channelId, uid);
    }

    /** Another device turns its camera off (muted) or on; the engines hear onRemoteVideoStateChanged. */
    public static void muteVideo(String channelId, String uid, boolean muted) {
        video(channelId, uid, !muted);
    }

    /** Another device turns its microphone off (muted) or on; the engines hear onRemoteAudioStateChanged. */
    public static void muteAudio(String channelId, String uid, boolean muted) {
        audio(channelId, uid, !muted);
    }

    /** The uids in the channel now, in joining order. */
    public static synchronized List<String> members(String channelId) {
        Map<String, Member> members = CHANNELS.get(channelId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
    }

    /** Whether the member sends audio (false once its microphone is off); false when not in the channel. */
    public static synchronized boolean sendsAudio(String channelId, String uid) {
        Member member = member(channelId, uid);
        return member != null && member.audio;
    }

    /** Whether the member sends video; false when not in the channel. */
    public static synchronized boolean sendsVideo(String channelId, String uid) {
        Member member = member(channelId, uid);
        return member != null && member.video;
    }

    /** Whether the member's video comes from its front camera; false when not in the channel. */
    public static synchronized boolean frontCamera(String channelId, String uid) {
        Member member = member(channelId, uid);
        return member != null && member.frontCamera;
    }

    private static Member member(String channelId, String uid) {
        Map<String, Member> members = CHANNELS.get(channelId);
        return members == null ? null : members.get(uid);
    }

    static void enter(String channelId, Member me) {
        List<Member> others;
        synchronized (RtcServer.class) {
            Map<String, Member> members = CHANNELS.computeIfAbsent(channelId, key -> new LinkedHashMap<>());
            members.remove(me.uid);
            others = new ArrayList<>(members.values());
            members.put(me.uid, me);
        }
        MAIN.post(() -> {
            for (Member other : others) {
                if (me.engine != null) {
                    me.engine.events().onUserJoined(other.uid, 0);
                    if (!other.video) {
                        me.engine.events().onRemoteVideoStateChanged(other.uid, REMOTE_STOPPED, REASON_REMOTE_MUTED, 0);
                    }
                }
                if (other.engine != null) {
                    other.engine.events().onUserJoined(me.uid, 0);
                }
            }
        });
    }

    static void exit(String channelId, String uid) {
        List<Member> others;
        synchronized (RtcServer.class) {
            Map<String, Member> members = CHANNELS.get(channelId);
            if (members == null || members.remove(uid) == null) {
                return;
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channelId);
            }
            others = new ArrayList<>(members.values());
        }
        MAIN.post(() -> {
            for (Member other : others) {
                if (other.engine != null) {
                    other.engine.events().onUserOffline(uid, REASON_USER_OFFLINE_QUIT);
                }
            }
        });
    }

    static void audio(String channelId, String uid, boolean on) {
        List<Member> others;
        synchronized (RtcServer.class) {
            Member member = member(channelId, uid);
            if (member == null || member.audio == on) {
                return;
            }
            member.audio = on;
            others = othersOf(channelId, uid);
        }
        MAIN.post(() -> {
            for (Member other : others) {
                if (other.engine != null) {
                    other.engine.events().onRemoteAudioStateChanged(uid, on ? REMOTE_DECODING : REMOTE_STOPPED,
                            on ? REASON_REMOTE_UNMUTED : REASON_REMOTE_MUTED, 0);
                }
            }
        });
    }

    static void video(String channelId, String uid, boolean on) {
        List<Member> others;
        synchronized (RtcServer.class) {
            Member member = member(channelId, uid);
            if (member == null || member.video == on) {
                return;
            }
            member.video = on;
            others = othersOf(channelId, uid);
        }
        MAIN.post(() -> {
            for (Member other : others) {
                if (other.engine != null) {
                    other.engine.events().onRemoteVideoStateChanged(uid, on ? REMOTE_DECODING : REMOTE_STOPPED,
                            on ? REASON_REMOTE_UNMUTED : REASON_REMOTE_MUTED, 0);
                }
            }
        });
    }

    static synchronized void camera(String channelId, String uid, boolean front) {
        Member member = member(channelId, uid);
        if (member != null) {
            member.frontCamera = front;
        }
    }

    private static List<Member> othersOf(String channelId, String uid) {
        List<Member> others = new ArrayList<>();
        for (Member member : CHANNELS.get(channelId).values()) {
            if (!member.uid.equals(uid)) {
                others.add(member);
            }
        }
        return others;
    }
}
