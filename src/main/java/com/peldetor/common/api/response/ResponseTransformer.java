package com.peldetor.common.api.response;

import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.peldetor.common.api.exception.ApiException;
import com.peldetor.common.api.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps BaseResponse: a successful response emits its data, anything else fails with an
 * ApiException carrying the server code and message. Transport errors become ApiException too.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext((Function<Throwable, Observable<BaseResponse<T>>>) e -> Observable.error(CustomException.handleException(e)))
                .flatMap(response -> {
                    if (response.isSussess()) {
                        return Observable.just(response.getData());
                    }
                    return Observable.error(new ApiException(response.getCode(), response.getMessage()));
                });
    }
}
