/*
 * Closure run for a cancel click: it unpacks the activity, clicked view and join point from its
 * state array and calls cancelClickBody, returning null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The casts rely on the state order {activity, view, join point} built in the activity's
        // cancel listener.
        EventHistorySearchActivity.cancelClickBody((EventHistorySearchActivity) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
