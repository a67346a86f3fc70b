/*
 * Packs the delete-sheet item click for AspectHookManager; state holds activity, boxed position,
 * text, view and join point, and Conversions.intValue unboxes the position that
 * Conversions.intObject boxed.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MemberSelectActivity$DeleteConfirmClosure  extends AroundClosure {

    public MemberSelectActivity$DeleteConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MemberSelectActivity.deleteConfirmClick((MemberSelectActivity)state[0],Conversions.intValue(state[1]),(String)state[2],(View)state[3],(JoinPoint)state[4]);
        return null;
    }
}
