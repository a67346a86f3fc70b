/*
 * Wraps the confirm button of the dissolve dialog as an AspectJ around closure; state holds
 * activity, dialog, view and join point in that order, and run passes them to
 * GroupDetailActivity.dissolveConfirmClick.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DissolveConfirmClosure extends AroundClosure {
    public DissolveConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.dissolveConfirmClick((GroupDetailActivity) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
