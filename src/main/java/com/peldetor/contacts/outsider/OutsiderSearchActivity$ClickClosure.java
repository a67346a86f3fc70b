/*
 * Wraps the search screen's click arguments in an AspectJ closure; run ignores its argument and
 * calls handleClick with the stored activity, view and join point.
 */
package com.peldetor.contacts.outsider;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutsiderSearchActivity$ClickClosure extends AroundClosure {
    public OutsiderSearchActivity$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        OutsiderSearchActivity.handleClick((OutsiderSearchActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
