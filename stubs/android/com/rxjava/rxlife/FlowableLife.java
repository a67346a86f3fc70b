// Stand-in for the RxLife library (not served): only the members this app calls.
package com.rxjava.rxlife;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscribers.LambdaSubscriber;

/**
 * A Flowable whose subscriptions start in a {@link Scope} (requesting everything) and are disposed when it ends;
 * the scope is told when the stream ends by itself.
 */
public final class FlowableLife<T> {
    private final Flowable<T> upstream;
    private final Scope scope;

    FlowableLife(Flowable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        LambdaSubscriber<T> subscriber = new LambdaSubscriber<>(onNext,
                e -> {
                    scope.onScopeEnd();
                    onError.accept(e);
                },
                () -> {
                    scope.onScopeEnd();
                    onComplete.run();
                },
                subscription -> subscription.request(Long.MAX_VALUE));
        upstream.doOnSubscribe(s -> scope.onScopeStart(subscriber)).subscribe(subscriber);
        return subscriber;
    }
}
