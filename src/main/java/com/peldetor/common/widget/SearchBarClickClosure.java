/*
 * Closure that the aspect hook runs to carry out the cancel click, reading the context, view and
 * join point from its state in the order SearchBar packed them.
 */
package com.peldetor.common.widget;

import android.content.Context;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchBarClickClosure extends AroundClosure {

    public SearchBarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SearchBar.onCancelClick((Context) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
