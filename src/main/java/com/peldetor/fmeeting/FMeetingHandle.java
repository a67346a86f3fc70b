/*
 * Plain mutable holder of a handle's ids, display name and callbacks.
 */
package com.peldetor.fmeeting;

import java.math.BigInteger;

// 房间
public class FMeetingHandle {

    public OnJoined onJoined;
    public OnRemoteJsep onRemoteJsep;
    public OnJoined onLeaving;
    public String display;
    public BigInteger handleId;
    public BigInteger feedId;
}
