/*
 * Receives a successful result Intent; handling a cancel is optional and does nothing by default.
 */
package com.peldetor.common.resultCallback;

import android.content.Intent;

public interface Listener {

    void onResult(Intent data);

    default void onCancel(){}
}
