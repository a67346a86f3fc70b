/*
 * Wraps the re-edit button click so the hook can run it later. run ignores its argument, calls
 * onReEditClickBody with state[0..2] cast to fragment, view and join point, and returns null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupDeclareFragment$ReEditClosure extends AroundClosure {
    public GroupDeclareFragment$ReEditClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] args) {
        GroupDeclareFragment.onReEditClickBody((GroupDeclareFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;

    }
}
