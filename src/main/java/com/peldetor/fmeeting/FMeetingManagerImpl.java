/*
 * Implements the meeting facade by wiring a PeerConnectionManager for media and the
 * WebSocketChannel singleton for signalling. It mirrors server events into a member list and a few
 * flags that the getters read back. init must run first, because it creates the peer connection
 * manager and installs the delegate through which server events arrive. Events update mMembers,
 * mMuteAll, hostId and mScreenId, then forward to the FMeetingHandler and, for roster changes, to
 * MemberMonitor. Outgoing actions either change local media and then push the audio/video state,
 * or send a single command over the channel.
 */
package com.peldetor.fmeeting;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.peldetor.fmeeting.app.meeting.MeetingMember;
import com.peldetor.fmeeting.app.setting.SettingManager;
import com.peldetor.fmeeting.utils.MemberMonitor;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public class FMeetingManagerImpl extends FMeetingManager {

    private final static String TAG = "FMeetingManagerImpl";

    private FMeetingHandler mHandler;
    private Context mContext;
    private String mRoomId;
    private String mDisplay;
    private PeerConnectionManager mPeerConnectionManager;
    /**
     * Copy-on-write, so each for-each loop works on a snapshot, and removing an element inside
     * such a loop does not throw ConcurrentModificationException.
     */
    private List<MeetingMember> mMembers = new CopyOnWriteArrayList<>();
    private MeetingServiceManager mMeetingService;
    private boolean mMuteAll = false;
    /**
     * Publisher handle id, stored when the server reports the publisher joined. Until then
     * sendConfigAV sends nothing.
     */
    private BigInteger mPushId;
    private BigInteger mScreenId;
    /**
     * Latest host id from onGetHost or onChangeHost, and 0 until either arrives.
     */
    private long hostId;
    private long mScreenShareHostId;

    @Override
    public int getRoomId() {
        // A null room id gives -1. Otherwise the string must parse as an int, so "8421" gives 8421
        // and non-numeric text throws NumberFormatException.
        return mRoomId == null ? -1 : Integer.valueOf(mRoomId);
    }

    @Override
    public String getDisplay() {
        return mDisplay;
    }


    @Override
    public int disableAudio() {
        // Changes local media first, then reports the state to the server through sendConfigAV.
        // The four toggle methods always return 0.
        mPeerConnectionManager.disableAudio();
        sendConfigAV();
        return 0;
    }

    @Override
    public int enableAudio() {
        mPeerConnectionManager.enableAudio();
        sendConfigAV();
        return 0;
    }

    @Override
    public int enableVideo() {
        mPeerConnectionManager.enableVideo();
        sendConfigAV();
        return 0;
    }

    @Override
    public int disableVideo() {
        mPeerConnectionManager.disableVideo();
        sendConfigAV();
        return 0;
    }

    @Override
    public boolean isAudioEnable() {
        return mPeerConnectionManager.isAudioEnable();
    }

    @Override
    public boolean isVideoEnable() {
        return mPeerConnectionManager.isVideoEnable();
    }

    @Override
    public int switchCamera() {
        mPeerConnectionManager.switchCamera();
        return 0;
    }

    /**
     * Does nothing before onPublisherJoined has stored mPushId, so toggles made earlier only
     * change local media until onPublisherRemoteJsep sends the config.
     */
    private void sendConfigAV() {
        if (mPushId != null) {
            WebSocketChannel.getInstance().configAV(mPushId);
        }
    }

    @Override
    public void init(Context context, FMeetingHandler handler, String roomId, String display) {
        mContext = context;
        mHandler = handler;
        // A new PeerConnectionManager is made on every init. The media methods here dereference
        // it, so they need init first and must not run after release sets it to null.
        mPeerConnectionManager = new PeerConnectionManager();
        mPeerConnectionManager.init(context);
        mMeetingService = new MeetingServiceManager();
        mRoomId = roomId;
        mDisplay = display;

        // All server events for this instance arrive through this delegate.
        WebSocketChannel.getInstance().setDelegate(new FMeetingRTCInterface() {
            @Override
            public void onPublisherJoined(BigInteger pushId) {
                // Order matters here. The local connection for pushId is created before
                // createOffer is asked to work on it. mPushId is stored before the handler hears
                // onJoined, so toggles made from that callback reach the server.
                mPeerConnectionManager.createLocalConnection(pushId);
                mPushId = pushId;
                mPeerConnectionManager.createOffer(pushId);
                mHandler.onJoined();
            }

            @Override
            public void onPublisherRemoteJsep(BigInteger pushId, JSONObject jsep) {
                Log.i(TAG, "onPublisherRemoteJsep");
                // The JSEP object carries the type and sdp text, and optString yields empty text
                // for a missing field. After the remote description is applied, the current
                // audio/video state is pushed to the server.
                SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(jsep.optString("type"));
                String sdp = jsep.optString("sdp");
                SessionDescription sdpDescription = new SessionDescription(type, sdp);
                mPeerConnectionManager.setLocalConnectionRemoteDescription(pushId, sdpDescription);
                sendConfigAV();
            }

            @Override
            public void subscriberHandleRemoteJsep(BigInteger handleId, BigInteger feedId, String display, JSONObject jsep, boolean isScreen, boolean audio, boolean video) {
                SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(jsep.optString("type"));
                String sdp = jsep.optString("sdp");
                // Subscriber flow: the remote connection is created, the server's description is
                // applied, then an answer is generated. Each step works on what the previous one
                // set up.
                mPeerConnectionManager.createRemoteConnection(handleId, feedId);
                SessionDescription sdpDescription = new SessionDescription(type, sdp);
                mPeerConnectionManager.setRemoteDescription(handleId, sdpDescription);
                mPeerConnectionManager.createAnswer(handleId);
                // A screen-share feed also records its feed id, so getScreenId returns it.
                if (isScreen) {
                    mScreenId = feedId;
                    if (mHandler != null) {
                        mHandler.onScreenStart();
                    }
                }
            }

            @Override
            public synchronized void onJoined(BigInteger id, String display, boolean audio, boolean video) {
                MeetingMember member = new MeetingMember();
                member.setId(id.longValue());
                member.setNickName(display);
                member.setAudioOpen(audio);
                member.setVideoOpen(video);
                int position = mMembers.indexOf(member);
                if (position >= 0) {
                    if (mHandler != null) {
                        MeetingMember oldMember = mMembers.get(position);
                        oldMember.setAudioOpen(audio);
                        oldMember.setVideoOpen(video);
                        mHandler.onStateChange(oldMember);
                        MemberMonitor.getInstance().emitt();
                    }
                } else {
                    addMember(member);
                    if (mHandler != null) {
                        mHandler.onUserJoin(id, display, audio, video);
                    }
                    MemberMonitor.getInstance().emitt();
                }
            }

            @Override
            public void onLeaving(BigInteger handleId) {
                // The handler and MemberMonitor are notified before the member is removed, so
                // listeners still find it in the list. Only the first member whose id matches is
                // removed.
                if (mHandler != null) {
                    mHandler.onLeave(handleId);
                }
                MemberMonitor.getInstance().emitt();
                for (MeetingMember meetingMember : mMembers) {
                    if (meetingMember.getId() == handleId.longValue()) {
                        mMembers.remove(meetingMember);
                        break;
                    }
                }
            }

            @Override
            public void onDestroy() {
                if (mHandler != null) {
                    mHandler.onDestroy();
                }
            }

            @Override
            public void onScreenEnd() {
                mHandler.onScreenEnd();
            }

            @Override
            public void onMuteAll() {
                mMuteAll = true;
                if (mHandler != null) {
                    mHandler.onMuteAll();
                }
            }

            @Override
            public void onUnMuteAll() {
                mMuteAll = false;
                if (mHandler != null) {
                    mHandler.onUnMuteAll();
                }
            }

            @Override
            public void onMute() {
                // Being muted by the host also saves the closed-microphone setting and runs the
                // full disableAudio path, which reports the new state to the server.
                SettingManager.getInstance().setAudioOpen(false);
                disableAudio();
                if (mHandler != null) {
                    mHandler.onMute();
                }
            }

            @Override
            public void onUnMute() {
                if (mHandler != null) {
                    mHandler.onUnMute();
                }
            }

            @Override
            public void onStateChange(State state) {
                Log.d(TAG, "state:" + state.getUserId());
                if (mHandler != null) {
                    for (MeetingMember member : mMembers) {
                        Log.d(TAG, "member:" + member.getId());
                        if (member.getId() == state.getUserId().longValue()) {
                            Log.d(TAG, "member yes");
                            member.setAudioOpen(state.isAudioOpen());
                            member.setVideoOpen(state.isVideoOpen());
                            MemberMonitor.getInstance().emitt();
                            mHandler.onStateChange(member);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onKicked() {
                // The leave message is sent before release() tears down the peer connections and
                // calls WebSocketChannel.release(). The handler is told last.
                leaveRoom();
                release();
                if (mHandler != null) {
                    mHandler.onKicked();
                }
            }

            @Override
            public void onChangeHost(long oldHost, long newHost) {
                // The new host is stored before MemberMonitor emits, so listeners that read
                // getHost see it.
                hostId = newHost;
                MemberMonitor.getInstance().emitt();

                if (mHandler != null) {
                    mHandler.onHostChange(oldHost, newHost);
                }
            }

            @Override
            public void onGetHost(long host) {
                hostId = host;
                if (mHandler != null) {
                    mHandler.onGetHost(host);
                }
            }

            @Override
            public void onMuteAllInit(boolean allMuted) {
                // The initial mute-all state from the server overwrites whatever muteAll or
                // unMuteAll set locally.
                mMuteAll = allMuted;
                if (mHandler != null) {
                    mHandler.onMuteAllInit(allMuted);
                }
            }

            @Override
            public void onScreenHostChange(long screenHostId) {
                // Only forwarded; mScreenShareHostId changes only through setScreenShareHostId.
                if (mHandler != null) {
                    mHandler.onScreenHostChange(screenHostId);
                }
            }
        });
    }

    @Override
    public void joinRoom(String roomId, String display) {
        // Starts local capture. roomId and display are not read here; the values given to init are
        // kept.
        mPeerConnectionManager.startCapture();
        mMeetingService.init();
    }

    @Override
    public synchronized List<MeetingMember> getMembers() {
        return mMembers;
    }

    @Override
    public void leaveRoom() {
        WebSocketChannel.getInstance().leave();
    }

    @Override
    public void destroyRoom() {
        WebSocketChannel.getInstance().destroyRoom();
    }

    @Override
    public synchronized void release() {
        // Clears the singleton first, so the next getInstance builds a new manager. The null check
        // makes a second call skip the teardown.
        super.release();
        if (mPeerConnectionManager != null) {
            mPeerConnectionManager.release();
            mPeerConnectionManager = null;
            WebSocketChannel.getInstance().release();
            mMembers.clear();
        }
    }

    @Override
    public SurfaceView getLocalView() {
        return mPeerConnectionManager.getLocalView();
    }

    @Override
    public SurfaceView getRemoteView(BigInteger pushId) {
        return new SurfaceView(mContext);
    }

    @Override
    public SurfaceView getScreenView(BigInteger pushId) {
        return mPeerConnectionManager.getRemoteView(pushId);
    }

    @Override
    public BigInteger getScreenId() {
        return mScreenId;
    }

    @Override
    public void muteAll() {
        // Sets the flag locally before sending, so isMuteAll changes at once. onMuteAll,
        // onUnMuteAll or onMuteAllInit can overwrite it later.
        mMuteAll = true;
        WebSocketChannel.getInstance().muteAll();
    }

    @Override
    public void unMuteAll() {
        mMuteAll = false;
        WebSocketChannel.getInstance().unMuteAll();
    }

    @Override
    public boolean isMuteAll() {
        return mMuteAll;
    }

    @Override
    public void mute(long id) {
        // Per-user commands are only sent through the channel and leave local state untouched.
        WebSocketChannel.getInstance().muteOne(id);
    }

    @Override
    public void unMute(long id) {
        WebSocketChannel.getInstance().unMuteOne(id);
    }

    @Override
    public void kick(long id) {
        WebSocketChannel.getInstance().kick(id);
    }

    @Override
    public void changeHostTo(long newHostId) {
        WebSocketChannel.getInstance().changeHostTo(newHostId);
    }

    @Override
    public long getHost() {
        return hostId;
    }

    @Override
    public long getScreenSharedHostId() {
        return mScreenShareHostId;
    }

    @Override
    public void setScreenShareHostId(long hostId) {
        this.mScreenShareHostId = hostId;
    }

    @Override
    public synchronized MeetingMember getMember(long userId) {
        // Linear search by id that returns null when no member matches.
        for (MeetingMember member : mMembers) {
            if (member.getId() == userId) {
                return member;
            }
        }
        return null;
    }

    @Override
    public synchronized void addMember(MeetingMember member) {
        // An equal member is removed and the new object appended, so it replaces the old one and
        // moves to the end. For example, [A, B, C] with a new B gives [A, C, B].
        if (mMembers.contains(member)) {
            mMembers.remove(member);
            mMembers.add(member);
        } else {
            mMembers.add(member);
        }
    }
}
