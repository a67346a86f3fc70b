package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ScanResultActivity.onBackClick when AspectHookManager proceeds with the back click.
 */
public class ScanResultActivity$AjcClosure1 extends AroundClosure {

    public ScanResultActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0 to 2 hold activity, view and join point, in the order the click listener packed
        // them.
        Object[] state = (Object[]) this.state;
        ScanResultActivity.onBackClick((ScanResultActivity)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
