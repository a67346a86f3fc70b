/*
 * Packs the top bar back click for AspectHookManager; state holds activity, view and join point,
 * and run calls releaseClick to release selections and finish.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberSelectActivity$ReleaseClosure  extends AroundClosure {

    public MemberSelectActivity$ReleaseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.releaseClick((MemberSelectActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
