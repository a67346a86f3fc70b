/*
 * Builds a list holding one ICE server, whose URL comes from the F_MEETING_ICE_SERVER manifest
 * entry through Config, with fixed credentials.
 */
package com.peldetor.fmeeting;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

public class IceServerFactory {

    public static List<PeerConnection.IceServer> createServers() {
        PeerConnection.IceServer stunIceServer = new PeerConnection.IceServer(Config.getIceServer(), "ICE_USERNAME", "ICE_PASSWORD");
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        servers.add(stunIceServer);
        return servers;
    }
}
