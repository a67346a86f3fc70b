// Stand-in for the RxLife library (not served): only the members this app calls.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

/**
 * Where a subscription lives: it is told when a subscription starts there, and ends every one of them when it ends.
 */
public interface Scope {

    void onScopeStart(Disposable d);

    void onScopeEnd();
}
