/*
 * Turns photo-pick results into a hot stream delivered on the main thread. connect in the
 * constructor subscribes to the create source at once, which stores its emitter, so emitPhotos can
 * push right away. Subscribers of the published observable get only the values pushed after they
 * attach. Pairs here are (list, isOrigin), the reverse of the pair PickPhotoHelper returns.
 */
package com.briroza.platform.common.picker;

import android.util.Pair;

import com.briroza.platform.common.picker.model.MediaInfo;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observables.ConnectableObservable;

import java.util.List;

public class PickerPhotoMonitor {
    private Emitter<Pair<List<MediaInfo>, Boolean>> mEmitter;
    private ConnectableObservable<Pair<List<MediaInfo>, Boolean>> connectableObservable;

    public PickerPhotoMonitor() {
        connectableObservable = Observable.<Pair<List<MediaInfo>, Boolean>>create(emitter -> mEmitter = emitter)
                .observeOn(AndroidSchedulers.mainThread())
                .publish();
        connectableObservable.connect();
    }

    public void emitPhotos(List<MediaInfo> mMediaInfos, boolean isOrigin) {
        mEmitter.onNext(Pair.create(mMediaInfos, isOrigin));
    }

    public ConnectableObservable<Pair<List<MediaInfo>, Boolean>> getConnectableObservable() {
        return connectableObservable;
    }
}
