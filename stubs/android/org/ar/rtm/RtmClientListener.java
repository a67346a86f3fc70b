// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): events for a logged-in user.
package org.ar.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);

    void onTokenExpired();
}
