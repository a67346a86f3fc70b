// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): one attribute of a channel.
package org.ar.rtm;

public class RtmChannelAttribute {
    private final String key;
    private final String value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
