/*
 * Holds one peer connection with its handle id, SDP observer, renderer and video track, created
 * through the nested Builder. Every field is fixed at build time except videoTrack, which can be
 * replaced later through setVideoTrack.
 */
package com.peldetor.fmeeting;

import java.math.BigInteger;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class FMeetingConnection1 {

    public final BigInteger handleId;
    public final PeerConnection peerConnection;
    public final SdpObserver sdpObserver;
    public final SurfaceViewRenderer videoRender;
    public final boolean type;

    /**
     * Not final, unlike the other fields, so a track that arrives after the connection is built
     * can still be attached.
     */
    public VideoTrack videoTrack;

    private FMeetingConnection1(Builder builder) {
        this.handleId = builder.handleId;
        this.peerConnection = builder.peerConnection;
        this.sdpObserver = builder.sdpObserver;
        this.videoTrack = builder.videoTrack;
        this.videoRender = builder.videoRender;
        this.type = builder.type;
    }

    public void setVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    /**
     * Each setter stores its value and returns the same builder for chaining. Unset fields stay
     * null or false, and build does no checks, so it can produce a connection with null parts.
     */
    public static final class Builder {

        private BigInteger handleId;
        private PeerConnection peerConnection;
        private SdpObserver sdpObserver;
        private VideoTrack videoTrack;
        private SurfaceViewRenderer videoRender;
        private boolean type;

        public Builder() {
        }

        public Builder handleId(BigInteger val) {
            handleId = val;
            return this;
        }

        public Builder peerConnection(PeerConnection val) {
            peerConnection = val;
            return this;
        }

        public Builder sdpObserver(SdpObserver val) {
            sdpObserver = val;
            return this;
        }

        public Builder videoTrack(VideoTrack val) {
            videoTrack = val;
            return this;
        }

        public Builder videoRender(SurfaceViewRenderer val) {
            videoRender = val;
            return this;
        }

        public Builder type(boolean val) {
            type = val;
            return this;
        }

        /**
         * Each call makes a new object from the current builder values, so repeated builds share
         * the same referenced objects.
         */
        public FMeetingConnection1 build() {

            return new FMeetingConnection1(this);

        }
    }
}
