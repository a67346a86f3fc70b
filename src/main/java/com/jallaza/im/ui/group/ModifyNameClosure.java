/*
 * Wraps the group-name row click as an AspectJ around closure: run ignores its args and passes the
 * activity, view and join point from state to GroupDetailActivity.modifyNameClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameClosure extends AroundClosure {
    public ModifyNameClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        GroupDetailActivity.modifyNameClick((GroupDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
