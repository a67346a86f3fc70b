/*
 * Wraps the saved {fragment, clicked view, join point} state for the cancel click; run ignores its
 * own args, passes those three entries to searchCancelClick, and returns null.
 */
package com.jallaza.im.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecificSearchFragment$SearchCancelClosure extends AroundClosure {
    public SpecificSearchFragment$SearchCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SpecificSearchFragment.searchCancelClick((SpecificSearchFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
