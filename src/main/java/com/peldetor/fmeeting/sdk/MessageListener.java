/*
 * A callback that receives one message of type T per call.
 */
package com.peldetor.fmeeting.sdk;

public interface MessageListener<T> {

  void onMessage(final T msg);
}
