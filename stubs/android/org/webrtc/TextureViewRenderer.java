// Stand-in for the renderer view bundled with the anyRTC RTC SDK (org.webrtc in anyRTC, not served):
// the TextureView that RtcEngine.CreateRendererView gives for showing a video. There is no camera
// or remote stream here, so no frame ever arrives and the frame listeners are never called.
package org.webrtc;

import android.content.Context;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class TextureViewRenderer extends TextureView {
    private final List<EglRenderer.FrameListener> frameListeners = new ArrayList<>();

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(listener);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void release() {
        frameListeners.clear();
    }
}
