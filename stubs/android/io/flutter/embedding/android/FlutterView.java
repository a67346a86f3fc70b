// Stand-in for the Flutter engine (io.flutter, not served): the view a Flutter page draws into, a
// TextureView or a SurfaceView by render mode. No Dart program runs here, so nothing is drawn.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public enum RenderMode {
        surface,
        texture
    }

    public FlutterView(Context context, RenderMode renderMode) {
        super(context);
        addView(renderMode == RenderMode.texture ? new TextureView(context) : new SurfaceView(context));
    }
}
