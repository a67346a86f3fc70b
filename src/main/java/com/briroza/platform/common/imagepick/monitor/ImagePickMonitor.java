/*
 * A process-wide event stream that reports media selection changes as (MediaSelectType, MediaInfo)
 * pairs. Producers call emitterImagePick, and listeners subscribe to the published observable
 * returned by getImagePickMonitor. The stream is hot, so a subscriber sees only events sent after
 * it subscribed, and nothing is replayed.
 */
package com.briroza.platform.common.imagepick.monitor;

import android.util.Pair;

import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

public class ImagePickMonitor {

    private static final String TAG = "ImagePickMonitor";
    private Emitter<Pair<MediaSelectType, MediaInfo>> mImagePickEmitter;
    private ConnectableObservable<Pair<MediaSelectType, MediaInfo>> mImagePickObservable;

    private volatile static ImagePickMonitor imagePickMonitor;

    private ImagePickMonitor() {
        // connect() on the next line subscribes to this create() source at once. That subscription
        // runs the lambda, which stores the emitter in the field before the constructor returns.
        // Without connect(), mImagePickEmitter would stay null until someone subscribed. The
        // lambda parameter shadows the field of the same name.
        mImagePickObservable = Observable.<Pair<MediaSelectType, MediaInfo>>create(mImagePickEmitter -> this.mImagePickEmitter = mImagePickEmitter)
                .publish();
        mImagePickObservable.connect();
    }

    /**
     * Double-checked locking; the field is volatile, so another thread cannot see a half-built
     * instance.
     */
    public static ImagePickMonitor getInstance() {
        if (imagePickMonitor == null) {
            synchronized (ImagePickMonitor.class) {
                if (imagePickMonitor == null) {
                    imagePickMonitor = new ImagePickMonitor();
                }
            }
        }
        return imagePickMonitor;
    }

    public ConnectableObservable<Pair<MediaSelectType, MediaInfo>> getImagePickMonitor() {
        return mImagePickObservable;
    }

    /**
     * Synchronized because RxJava requires onNext calls on one emitter to be serialized. The log
     * line calls getAbsolutePath on the second element, so the pair must carry a non-null
     * MediaInfo.
     */
    public synchronized void emitterImagePick(Pair<MediaSelectType, MediaInfo> mediaList) {
        XLog.d(TAG, "MediaSelectType:" + mediaList.first + "MediaInfo:" + mediaList.second.getAbsolutePath());
        mImagePickEmitter.onNext(mediaList);
    }


    public enum MediaSelectType {
        SELECTED_ADD,
        SELECTED_REMOVE,
        SELECT_OUT_LIMIT,
        SELECT_OUT_LENGTH
    }
}
