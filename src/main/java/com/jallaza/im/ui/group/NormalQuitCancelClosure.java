/*
 * Wraps the cancel button of the plain quit dialog as an AspectJ around closure; state holds
 * dialog, view and join point, no activity, and run passes them to
 * GroupDetailActivity.normalQuitCancelClick.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalQuitCancelClosure extends AroundClosure {
    public NormalQuitCancelClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.normalQuitCancelClick((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
