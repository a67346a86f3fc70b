// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): whether the channel's members hear of an
// attribute change.
package org.ar.rtm;

public class ChannelAttributeOptions {
    final boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }
}
