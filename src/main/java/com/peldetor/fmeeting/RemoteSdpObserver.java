/*
 * Handles SDP results for one subscribing connection, using the same observer for both the remote
 * and local description steps. A created answer is set as this connection's local description.
 * onSetSuccess tells the two steps apart by whether a local description exists: if it does, the
 * answer is sent through WebSocketChannel under the handle id; otherwise it only logs. Create and
 * set failures are ignored.
 */
package com.peldetor.fmeeting;

import android.util.Log;

import java.math.BigInteger;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class RemoteSdpObserver implements SdpObserver {

    private static final String TAG = "RemoteSdpObserver";
    private PeerConnection peerConnection;
    private BigInteger handleId;

    public RemoteSdpObserver(PeerConnection peerConnection, BigInteger handleId) {
        this.peerConnection = peerConnection;
        this.handleId = handleId;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // 将创建好的SDP设置为本地描述
        Log.e(TAG, "SDP on create success");

        // Copies the type and SDP text into a new description, then sets it on the connection that
        // produced it. This reports back to this same observer's onSetSuccess.
        SessionDescription localServerDescription = new SessionDescription(sessionDescription.type,
                sessionDescription.description);
        Log.d(TAG, "Set local SDP from " + localServerDescription.type);
        peerConnection.setLocalDescription(this, localServerDescription);
    }

    @Override
    public void onSetSuccess() {
        // 本地描述已设置时发送应答
        if (peerConnection.getLocalDescription() != null) {
            Log.d(TAG, "answer Local SDP set succesfully");
            SessionDescription localDescription = peerConnection.getLocalDescription();
            WebSocketChannel.getInstance().subscriberSendAnswer(handleId, localDescription);
        } else {
            Log.d(TAG, "answer Remote SDP set succesfully");
        }
    }

    @Override
    public void onCreateFailure(String s) {
    }



    @Override
    public void onSetFailure(String s) {
    }
}
