/*
 * Supplies shared transformers that subscribe Observables and Singles on the IO scheduler and
 * deliver results on the Android main thread, for use with compose. One raw instance of each is
 * cast to the caller's element type, which holds because the transformer only changes threads,
 * never the elements.
 */
package com.jallaza.imsdk.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    private static final ObservableTransformer schedulersTransformer = (ObservableTransformer) upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return (ObservableTransformer<T, T>)schedulersTransformer;
    }

    private static final SingleTransformer singleSchedulersTransformer = (SingleTransformer) upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return (SingleTransformer<T, T>)singleSchedulersTransformer;
    }
}
