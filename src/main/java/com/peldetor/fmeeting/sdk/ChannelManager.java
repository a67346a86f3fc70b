/*
 * Names the room and session operations a caller can drive, most of which take a MessageListener.
 * Every body here is empty, so each call returns at once and no listener is invoked.
 */
package com.peldetor.fmeeting.sdk;

public class ChannelManager {

  public ChannelManager() { }

  public void init() { }

  public void exists(final MessageListener onSuccess) { }

  public void connect(final MessageListener onSuccess) { }

  public void joinRoom(final MessageListener onSuccess) { }

  public void destory(final MessageListener onSuccess) { }

  public void leave(final MessageListener onSuccess) { }

  public void trickle() { }

  public void createSession(final MessageListener onSuccess) { }

  public void sendOffer(final MessageListener onSuccess) { }

  public void sendAnswer(final MessageListener onSuccess) { }

  public void createRoom(final MessageListener onSuccess) { }

  private void keepAlive() { }
}
