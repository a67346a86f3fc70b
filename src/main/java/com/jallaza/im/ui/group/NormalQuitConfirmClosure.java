/*
 * Wraps the confirm button of the plain quit dialog as an AspectJ around closure; state holds
 * activity, dialog, view and join point, and run passes them in that order to
 * GroupDetailActivity.normalQuitConfirmClick.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalQuitConfirmClosure extends AroundClosure {
    public NormalQuitConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.normalQuitConfirmClick((GroupDetailActivity) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
