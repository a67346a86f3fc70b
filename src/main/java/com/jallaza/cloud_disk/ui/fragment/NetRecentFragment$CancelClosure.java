/*
 * AspectJ around-closure whose run ignores its own argument array and calls
 * NetRecentFragment.cancelAction with the dialog, view and join point held at state 0 to 2.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetRecentFragment$CancelClosure extends AroundClosure {
    public NetRecentFragment$CancelClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        NetRecentFragment.cancelAction(((Dialog) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
