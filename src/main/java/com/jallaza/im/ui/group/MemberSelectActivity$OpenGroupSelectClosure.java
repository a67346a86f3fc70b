/*
 * Packs the selected-count click for AspectHookManager; state holds activity, view and join point,
 * and run calls openGroupSelectClick, which opens group selection for a result.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectActivity$OpenGroupSelectClosure  extends AroundClosure {

    public MemberSelectActivity$OpenGroupSelectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.openGroupSelectClick((MemberSelectActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
