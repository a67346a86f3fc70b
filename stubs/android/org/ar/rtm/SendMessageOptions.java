// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): options for sending a message. The app
// sets none: messages reach only users online at the time.
package org.ar.rtm;

public class SendMessageOptions {
}
