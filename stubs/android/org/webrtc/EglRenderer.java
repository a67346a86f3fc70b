// Stand-in for the renderer classes bundled with the anyRTC RTC SDK (org.webrtc in anyRTC, not
// served): only the members this app calls.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    private EglRenderer() {
    }

    public interface FrameListener {
        void onFrame(Bitmap frame);

        void onNoSurface();
    }
}
