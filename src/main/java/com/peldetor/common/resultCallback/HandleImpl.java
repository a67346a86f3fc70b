/*
 * Passes an activity result to the registered Listener: RESULT_OK sends the result Intent to
 * onResult, and any other code calls onCancel. With no listener set, the result is dropped.
 */
package com.peldetor.common.resultCallback;

import android.app.Activity;
import android.content.Intent;

public class HandleImpl implements IHandle {
    private Listener resultListener;

    @Override
    public void onActivityResultHandle(int resultCode, Intent result) {
        if (resultListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            resultListener.onResult(result);
        } else {
            resultListener.onCancel();
        }
    }

    @Override
    public void setResultListener(Listener resultListener) {
        this.resultListener = resultListener;
    }
}
