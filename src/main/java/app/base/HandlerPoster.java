/*
 * Lets implementors post and cancel runnables on one main-thread Handler shared by all of them.
 * Each post is tagged with the implementor as token, so removeCallbacks() with no argument clears
 * only that implementor's pending work.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public interface HandlerPoster {

    Handler mainHandler = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return mainHandler;
    }

    default boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    default boolean postAtTime(Runnable r, long uptimeMillis) {
        return mainHandler.postAtTime(r, this, uptimeMillis);
    }

    default boolean postDelayed(Runnable r, long delayMillis) {
        // A negative delay is clamped to zero, so the runnable runs as soon as possible.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    default void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }
    default void removeCallbacks() {
        mainHandler.removeCallbacksAndMessages(this);
    }
}
