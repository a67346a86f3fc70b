/*
 * Wraps the back-arrow click so the hook can run it later. run ignores its argument, calls
 * onBackClickBody with state[0..2] cast to fragment, view and join point, and returns null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupDeclareFragment$BackClosure extends AroundClosure {
    public GroupDeclareFragment$BackClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] args) {
        GroupDeclareFragment.onBackClickBody((GroupDeclareFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;

    }
}
