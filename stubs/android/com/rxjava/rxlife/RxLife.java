// Stand-in for the RxLife library (not served): only the members this app calls.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Ties an Rx subscription to a scope: use as {@code source.as(RxLife.as(owner)).subscribe(...)}; the subscription is
 * disposed when the activity or fragment is destroyed, or when the scope view model is cleared.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner));
    }

    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(scope);
    }
}
