/*
 * Builds RxJava transformers that run subscription work on a background scheduler and, except for
 * the all-in-io variant, deliver results on the Android main thread. Callers apply them with
 * compose. Tagged variants pass the tag to the framework io scheduler factory.
 */
package com.briroza.platform.common.utils;

import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TbRxUtils {
    
    /**
     * Tag given to the framework scheduler by the shared transformers below.
     */
    public static final String TAG = "TbRxUtils";

    /**
     * observeOn comes last, so every operator and subscriber after compose runs on the main
     * thread.
     */
    public static <T> ObservableTransformer<T, T> observableSchedulers(final String tag) {
        return observable -> observable.subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(tag))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> singleSchedulers(final String tag) {
        return observable -> observable.subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(tag))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses RxJava's global io scheduler instead of the tagged framework one.
     */
    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return observable -> observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 不切换到主线程
     */
    public static <T> SingleTransformer<T, T> singleSchedulersAllInIo(final String tag) {
        // Without observeOn, results arrive on the io thread, so subscribers must not touch views
        // directly.
        return observable -> observable.subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(tag))
                ;
    }

    public static <T> FlowableTransformer<T, T> flowSchedulers(final String tag) {
        return observable -> observable.subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(tag))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Raw-typed instance built once with TAG, with the same threading as observableSchedulers.
     */
    private static final ObservableTransformer schedulersTransformer = observable -> observable
            .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(TAG))
            .observeOn(AndroidSchedulers.mainThread());

    private static final SingleTransformer singleSchedulersTransformer = observable -> observable
            .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(TAG))
            .observeOn(AndroidSchedulers.mainThread());

    private static final FlowableTransformer flowableTransformer = flowable-> flowable
            .subscribeOn(com.briroza.platform.framework.utils.concurrent.Schedulers.io(TAG))
            .observeOn(AndroidSchedulers.mainThread());


}
