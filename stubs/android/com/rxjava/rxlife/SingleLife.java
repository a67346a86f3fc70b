// Stand-in for the RxLife library (not served): only the members this app calls.
package com.rxjava.rxlife;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

/**
 * A Single whose subscriptions start in a {@link Scope} and are disposed when it ends; the scope is told when the
 * Single has answered.
 */
public final class SingleLife<T> {
    private final Single<T> upstream;
    private final Scope scope;

    SingleLife(Single<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        ConsumerSingleObserver<T> observer = new ConsumerSingleObserver<>(
                value -> {
                    scope.onScopeEnd();
                    onSuccess.accept(value);
                },
                e -> {
                    scope.onScopeEnd();
                    onError.accept(e);
                });
        upstream.doOnSubscribe(d -> scope.onScopeStart(observer)).subscribe(observer);
        return observer;
    }
}
