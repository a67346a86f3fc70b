// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): one attribute of a user.
package org.ar.rtm;

public class RtmAttribute {
    private final String key;
    private final String value;

    public RtmAttribute(String key, String value) {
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
