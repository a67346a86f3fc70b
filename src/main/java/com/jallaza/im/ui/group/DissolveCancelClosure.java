/*
 * Wraps the cancel button of the dissolve dialog as an AspectJ around closure; state holds only
 * dialog, view and join point, no activity, and run passes them to
 * GroupDetailActivity.dissolveCancelClick.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DissolveCancelClosure extends AroundClosure {
    public DissolveCancelClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.dissolveCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
