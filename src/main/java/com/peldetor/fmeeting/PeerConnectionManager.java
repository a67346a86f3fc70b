/*
 * Runs the WebRTC side of a meeting: one local publishing connection that sends the device's audio
 * stream, plus one subscribing connection per remote handle id. init builds the factory through
 * RtcFactory, prepares the constraints and applies the stored speaker, audio and video settings.
 * It must run before anything else. startCapture must then run before createLocalConnection, which
 * is followed by createOffer and setLocalConnectionRemoteDescription. Each remote feed goes
 * through createRemoteConnection, setRemoteDescription and createAnswer on the FMeetingConnection1
 * kept in peerConnectionMap. ICE candidates from both kinds of connection are trickled through
 * WebSocketChannel under their handle id, and release tears everything down.
 */
package com.peldetor.fmeeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.peldetor.fmeeting.app.setting.SettingManager;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class PeerConnectionManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "PeerConnectionManager";
    public static final String AUDIO_TRACK_ID = "ARDAMSa0";
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";

    private static final String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";

    private PeerConnectionFactory factory;

    /**
     * Subscriber connections keyed by handle id. createRemoteConnection fills it, and
     * setRemoteDescription, createAnswer and onAddStream read it. Calling those with a handle id
     * that was never passed to createRemoteConnection makes get return null and throws
     * NullPointerException. Putting the same handle id twice replaces the earlier entry.
     */
    private ConcurrentHashMap<BigInteger, FMeetingConnection1> peerConnectionMap = new ConcurrentHashMap<>();
    /**
     * Remote renderers created lazily by getRemoteView and reused per key. The key is whatever id
     * the caller passes; onAddStream passes the user id.
     */
    private ConcurrentHashMap<BigInteger, SurfaceViewRenderer> remoteViews = new ConcurrentHashMap<>();

    private Context mContext;

    private MediaConstraints pcConstraints;   //peerConnection约束
    private MediaConstraints mAudioSdpMediaConstraints;   //sdp约束 接收音频
    private MediaConstraints mVideoSdpMediaConstraints;    //sdp约束 接收音频视频

    private MediaStream mLocalMediaStream;   //本地音视频
    private PeerConnection mLocalPeerConnection;
    private SdpObserver mLocalSdpOberver;

    private SurfaceViewRenderer mLocalView;  //本地渲染

    private AudioTrack localAudioTrack;
    private AudioSource localAudioSource;
    /**
     * audioEnable and videoEnable hold the wanted state even while no track exists.
     * createAudioTrack and createVideoTrack read them, so a disable call made before capture still
     * applies to the track created later.
     */
    private boolean audioEnable = true;
    private boolean videoEnable = true;
    private VideoTrack localVideoTrack;
    private VideoCapturer videoCapturer;
    /**
     * Set true by the camera's opening event and false by its closed event in createVideoTrack;
     * release also resets it.
     */
    private boolean mCameraOpen = false;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * One EGL context shared by every remote SurfaceViewRenderer; it is released in release and
     * then set to null.
     */
    private EglBase eglBase = EglBase.create();


    /**
     * Must be the first call, because factory and mContext are used by every other method. It
     * registers this object for activity lifecycle callbacks on the Application, and release
     * unregisters them. On a first call no tracks exist yet, so the enable and disable calls below
     * only set the flags that createAudioTrack reads later.
     */
    public void init(Context context) {
        factory = RtcFactory.create(context);
        mContext = context;

        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(this);

        initLocalView();
        initMediaConstraints();
        AudioManager audioManager = ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
        // The speakerphone routing is taken from the saved setting once, at init.
        audioManager.setSpeakerphoneOn(SettingManager.getInstance().isSpeakerOpen());
        if (SettingManager.getInstance().isAudioOpen()) {
            enableAudio();
        } else {
           disableAudio();
        }
        if (SettingManager.getInstance().isVideoOpen()) {
            enableVideo();
        } else {
            disableVideo();
        }
    }

    private void initLocalView() {

    }

    /**
     * pcConstraints turns on DTLS-SRTP key agreement for every connection. The audio constraints
     * are used for the publisher's offer, which asks to receive audio but not video. The video
     * constraints are used for subscriber answers, which accept both audio and video.
     */
    private void initMediaConstraints() {
        pcConstraints = new MediaConstraints();
        pcConstraints.optional.add(
                new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true")
        );
        mAudioSdpMediaConstraints = new MediaConstraints();
        mAudioSdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mAudioSdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));  //false 设置成不收到video

        mVideoSdpMediaConstraints = new MediaConstraints();
        mVideoSdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mVideoSdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

    }

    /**
     * Precondition: startCapture has run, so that mLocalMediaStream holds the audio stream that
     * addStream attaches. The candidate callback tags each candidate with the handle id given
     * here.
     */
    public void createLocalConnection(final BigInteger handleId) {
        List<PeerConnection.IceServer> iceServers = IceServerFactory.createServers();
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        // ALL lets every candidate type (host, reflexive and relay) be gathered and used.
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
        mLocalPeerConnection = factory.createPeerConnection(rtcConfig, pcConstraints, new PeerConnectionObserver() {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                Log.i(TAG, "onIceCandidate");
                super.onIceCandidate(iceCandidate);
                // A null candidate is treated as the end of gathering and is reported with
                // trickleCandidateComplete instead.
                if (iceCandidate != null) {
                    WebSocketChannel.getInstance().trickleCandidate(handleId, iceCandidate);
                } else {
                    WebSocketChannel.getInstance().trickleCandidateComplete(handleId);
                }
            }
        });

        Log.d(TAG, "mLocalMediaStream" + mLocalMediaStream);
        mLocalPeerConnection.addStream(mLocalMediaStream);
    }

    /**
     * Builds one subscribing connection and stores it under handleId. The callbacks capture both
     * ids: handleId routes signalling and the map entry, and userId keys the remote view.
     */
    public void createRemoteConnection(final BigInteger handleId, final BigInteger userId) {
        List<PeerConnection.IceServer> iceServers = IceServerFactory.createServers();
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
        PeerConnection peerConnection = factory.createPeerConnection(rtcConfig, pcConstraints, new PeerConnectionObserver() {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                Log.i(TAG, "onIceCandidate" + iceCandidate);
                super.onIceCandidate(iceCandidate);
                if (iceCandidate != null) {
                    WebSocketChannel.getInstance().trickleCandidate(handleId, iceCandidate);
                } else {
                    WebSocketChannel.getInstance().trickleCandidateComplete(handleId);
                }
            }

            @Override
            public void onAddStream(final MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                // Only a stream with exactly one video track is rendered. Audio-only streams, or
                // streams with several video tracks, skip this block.
                if (mediaStream.videoTracks.size() == 1) {
                    final VideoTrack remoteVideoTrack = mediaStream.videoTracks.get(0);
                    remoteVideoTrack.setEnabled(true);
                    // The map entry is already present here, because setRemoteDescription, which
                    // leads to this callback, reads the same entry.
                    peerConnectionMap.get(handleId).setVideoTrack(remoteVideoTrack);
                    // 在主线程中创建远端渲染
                    ((Handler) new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is looked up by userId, so the UI finds a remote user's
                            // video by user id and not by handle id.
                            VideoRenderer remoteRenderer = new VideoRenderer((SurfaceViewRenderer) getRemoteView(userId));
                            remoteVideoTrack.addRenderer(remoteRenderer);
                        }
                    });
                }
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                super.onRemoveStream(mediaStream);
                Log.i(TAG, "onRemoveStream");
            }

            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                super.onSignalingChange(signalingState);
                Log.i(TAG, "onSignalingChange:" + signalingState);
            }
        });

        // The observer holds the connection and handleId so it can send the answer itself once the
        // local description is set.
        RemoteSdpObserver observer = new RemoteSdpObserver(peerConnection, handleId);
        FMeetingConnection1 connection = new FMeetingConnection1.Builder()
                .handleId(handleId)
                .peerConnection(peerConnection)
                .sdpObserver(observer)
                .build();
        // Stored after the connection exists, so signalling calls for this handle id can find it
        // from now on.
        peerConnectionMap.put(handleId, connection);
    }

    /**
     * Same observer as createAnswer uses. At this point no local description exists, so its
     * onSetSuccess only logs. Call this before createAnswer: an answer needs the remote offer in
     * place.
     */
    public void setRemoteDescription(BigInteger handleId, SessionDescription sessionDescription) {
        FMeetingConnection1 connection = peerConnectionMap.get(handleId);
        connection.peerConnection.setRemoteDescription(connection.sdpObserver, sessionDescription);
    }


    /**
     * 以接收音视频的约束创建应答
     */
    public void createAnswer(BigInteger handleId) {
        FMeetingConnection1 connection = peerConnectionMap.get(handleId);
        connection.peerConnection.createAnswer(connection.sdpObserver, mVideoSdpMediaConstraints);
    }


    /**
     * Each call replaces mLocalSdpOberver with a new observer bound to handleId.
     * setLocalConnectionRemoteDescription reuses that observer, so createOffer must come first;
     * before that the observer is null.
     */
    public void createOffer(BigInteger handleId) {
        mLocalSdpOberver = new LocalSdpObserver(mLocalPeerConnection, handleId);
        mLocalPeerConnection.createOffer(mLocalSdpOberver, mAudioSdpMediaConstraints);
    }


    /**
     * Applies the remote answer to the local connection through the observer set by the latest
     * createOffer.
     */
    public void setLocalConnectionRemoteDescription(BigInteger handleId, SessionDescription sessionDescription) {
        mLocalPeerConnection.setRemoteDescription(mLocalSdpOberver, sessionDescription);
    }


    /**
     * Builds a fresh stream that contains only an audio track. Any earlier stream in
     * mLocalMediaStream is replaced, not reused.
     */
    public void startCapture() {  //开始采集本地信息
        mLocalMediaStream = factory.createLocalMediaStream("ARDAMS");
        mLocalMediaStream.addTrack(createAudioTrack());
    }


    /**
     * Returns a new plain SurfaceView on each call, with nothing rendered into it here.
     */
    public SurfaceView getLocalView() {
        return new SurfaceView(mContext);
    }

    /**
     * Creates the renderer on first request and caches it, so later calls with the same id return
     * the same instance. It is initialised with the shared EGL context, and aspect-fit scaling
     * keeps the whole frame visible.
     */
    public SurfaceView getRemoteView(final BigInteger handleId) {
        SurfaceView renderer = remoteViews.get(handleId);
        if (renderer == null) {
            renderer = new SurfaceViewRenderer(mContext);
            ((SurfaceViewRenderer) renderer).setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            ((SurfaceViewRenderer) renderer).init(eglBase.getEglBaseContext(), null);
            remoteViews.put(handleId, (SurfaceViewRenderer) renderer);
        }
        return renderer;

    }

    /**
     * The source is kept in localAudioSource so release can dispose it. The track starts in the
     * state held by audioEnable.
     */
    private AudioTrack createAudioTrack() {
        MediaConstraints audioConstraints = new MediaConstraints();
        AudioSource audioSource = factory.createAudioSource(audioConstraints);
        localAudioSource = audioSource;
        localAudioTrack =  factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        localAudioTrack.setVolume(0.77);
        localAudioTrack.setEnabled(audioEnable);
        return localAudioTrack;
    }

    /**
     * Builds a camera capturer whose events only log and toggle mCameraOpen. The capturer is kept
     * in videoCapturer for switchCamera and release. The track starts in the state held by
     * videoEnable.
     */
    private VideoTrack createVideoTrack() {
        videoCapturer = CameraUtil.createVideoCapturer(mContext, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String s) {
                Log.i(TAG, hashCode() + "[onCameraError]" + s);
            }

            @Override
            public void onCameraDisconnected() {
                Log.i(TAG, hashCode() + "[onCameraDisconnected]");
            }

            @Override
            public void onCameraFreezed(String s) {
                Log.i(TAG, hashCode() + "[onCameraFreezed]" + s);
            }

            @Override
            public void onCameraOpening(String s) {
                Log.i(TAG, hashCode() + "[onCameraOpening]" + s);
                mCameraOpen = true;
            }

            @Override
            public void onFirstFrameAvailable() {
                Log.i(TAG, hashCode() + "[onFirstFrameAvailable]");
            }

            @Override
            public void onCameraClosed() {
                Log.i(TAG, hashCode() + "[onCameraClosed]");
                mCameraOpen = false;
            }
        });
        VideoSource videoSource = factory.createVideoSource(videoCapturer);
        localVideoTrack =  factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
        localVideoTrack.setEnabled(videoEnable);
        VideoRenderer localRenderer = new VideoRenderer(mLocalView);
        localVideoTrack.addRenderer(localRenderer);
        return localVideoTrack;
    }


    /**
     * Records the wanted state and applies it to the track if one exists; it always returns 0. The
     * other three toggles below follow the same pattern.
     */
    public int enableVideo() {
        videoEnable = true;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(true);
        }
        return 0;
    }

    public int disableVideo() {
        videoEnable = false;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(false);
        }
        return 0;
    }

    public int disableAudio() {
        audioEnable = false;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(false);
        }
        return 0;
    }

    public int enableAudio() {
        audioEnable = true;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(true);
        }
        return 0;
    }

    public boolean isVideoEnable() {
        return this.videoEnable;
    }

    public boolean isAudioEnable() {
        return this.audioEnable;
    }

    /**
     * Does nothing while there is no videoCapturer from createVideoTrack (startCapture builds an
     * audio-only stream). The success or failure result is ignored.
     */
    public void switchCamera() {
        if (videoCapturer == null) {
            return;
        }
        ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean b) {
            }

            @Override
            public void onCameraSwitchError(String s) {
            }
        });
    }


    /**
     * Connections are disposed first, then renderers, EGL, capturer, and the factory last, because
     * the connections and capturer sources were made through it. Nulling or clearing each released
     * object makes a second call skip it.
     */
    public void release() {
        Log.i(TAG, "release start");
        // A null mContext means init never ran, so no callbacks were registered and the unregister
        // step is skipped.
        if (mContext != null) {
            ((Application) mContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        }
        if (mLocalPeerConnection != null) {
            mLocalPeerConnection.dispose();
            mLocalPeerConnection = null;
        }
        // Each subscriber connection is disposed, then the map is cleared, so later lookups by
        // handle id return null.
        for (FMeetingConnection1 connection : peerConnectionMap.values()) {
            connection.peerConnection.dispose();
        }
        peerConnectionMap.clear();

        for (SurfaceViewRenderer renderer : remoteViews.values()) {
            renderer.release();
        }

        if (eglBase != null ) {
            eglBase.release();
            eglBase = null;
        }


        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }

        if (localAudioSource != null) {
            localAudioSource.dispose();
            localAudioSource = null;
        }

        if (factory != null) {
            factory.dispose();
            factory = null;
        }

        Log.i(TAG, "release end");
        // After release the factory is null, so init must run again before any connection or track
        // can be created.
        mCameraOpen = false;
    }


    /**
     * The lifecycle callbacks registered in init, from here to the end of the class, take no
     * action.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (videoCapturer != null && !mCameraOpen) {
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
