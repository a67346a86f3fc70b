/*
 * Contract for passing an activity result code and Intent to a Listener.
 */
package com.peldetor.common.resultCallback;

import android.content.Intent;

public interface IHandle {
    void onActivityResultHandle(int resultCode, Intent result);

    void setResultListener(Listener resultListener);
}
