// Stand-in for the anyRTC RTC SDK (org.ar.rtc, not served): binds a renderer view to a user's video.
// The view must come from RtcEngine.CreateRendererView (or be null to unbind).
package org.ar.rtc.video;

import android.view.TextureView;

import org.webrtc.TextureViewRenderer;

public class VideoCanvas {
    public final TextureViewRenderer view;
    public final int renderMode;
    public final String uid;

    public VideoCanvas(TextureView view, int renderMode, String uid) {
        this.view = (TextureViewRenderer) view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
