// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): a text message.
package org.ar.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
