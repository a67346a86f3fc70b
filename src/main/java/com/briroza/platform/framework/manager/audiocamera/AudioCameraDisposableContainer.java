/*
 * Contract for holding subscriptions and releasing all of them at once.
 */
package com.briroza.platform.framework.manager.audiocamera;

public interface AudioCameraDisposableContainer {

    void add(AudioCameraObservable d);

    void clear();
}
