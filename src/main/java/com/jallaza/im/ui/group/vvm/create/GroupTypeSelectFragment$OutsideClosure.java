/*
 * AspectJ around-closure that, when run, calls GroupTypeSelectFragment.outsideClickBody with the
 * fragment, view and join point held in its state array, in that order.
 */
package com.jallaza.im.ui.group.vvm.create;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupTypeSelectFragment$OutsideClosure extends AroundClosure {
    public GroupTypeSelectFragment$OutsideClosure(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        GroupTypeSelectFragment.outsideClickBody((GroupTypeSelectFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
