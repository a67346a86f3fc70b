/*
 * Drives the local half of an SDP exchange for one handle. A created description is applied as the
 * local description. Once that succeeds with no remote description present, the local SDP is sent
 * as the publisher offer over WebSocketChannel. Failures are only logged.
 */
package com.peldetor.fmeeting;

import android.util.Log;

import java.math.BigInteger;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class LocalSdpObserver implements SdpObserver {
    private final static String TAG = "LocalSdpObserver";

    private PeerConnection peerConnection;
    private BigInteger handleId;


    public LocalSdpObserver(PeerConnection peerConnection, BigInteger handleId) {
        this.peerConnection = peerConnection;
        this.handleId = handleId;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        Log.i(TAG, "onCreateSuccess");
        SessionDescription newSdp = new SessionDescription(sessionDescription.type, sessionDescription.description);
        peerConnection.setLocalDescription(this, newSdp);
    }

    @Override
    public void onSetSuccess() {
        // No remote description yet means this success came from setting the local offer. If a
        // remote description already exists, nothing is sent.
        if (peerConnection.getRemoteDescription() == null) {
            // We've just set our local SDP so time to send it
            Log.d(TAG, "Local SDP set succesfully");
            SessionDescription localDescription = peerConnection.getLocalDescription();
            WebSocketChannel.getInstance()
                    .publisherSendOffer(handleId, localDescription);

        } else {
            Log.d(TAG, "Remote SDP set succesfully");

        }
    }

    @Override
    public void onCreateFailure(String s) {
        Log.e(TAG, "onCreateFailure:" + s);
    }

    @Override
    public void onSetFailure(String s) {
        Log.e(TAG, "onSetFailure:" + s);

    }
}
