// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): a user in a channel.
package org.ar.rtm;

public class RtmChannelMember {
    private final String userId;

    RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
