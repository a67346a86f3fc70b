package com.ixvenor.eop.test.generated.callback;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * One listener can serve many views; the source id tells them apart.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener; final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
        // Tracking runs after the listener returns; if the listener throws, the click is not
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int i, android.view.View view);
    }
}
