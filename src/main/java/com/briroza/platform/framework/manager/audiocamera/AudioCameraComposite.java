/*
 * Collects subscriptions so they can be released together. clear calls unsubscribe on each one,
 * which frees its manager slot only if it still holds it, and then empties the set.
 */
package com.briroza.platform.framework.manager.audiocamera;

import java.util.HashSet;
import java.util.Iterator;

public class AudioCameraComposite implements AudioCameraDisposableContainer {

    /**
     * Null entries are skipped, and the same object is stored only once.
     */
    private HashSet<AudioCameraObservable> hashSet = new HashSet<>();

    @Override
    public void add(AudioCameraObservable d) {
        if (d != null) {
            hashSet.add(d);
        }
    }

    @Override
    public void clear() {
        Iterator<AudioCameraObservable> iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            AudioCameraObservable next = iterator.next();
            if (next != null) {
                next.unsubscribe();
            }
        }

        hashSet.clear();
    }
}
