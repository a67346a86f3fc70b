/*
 * Closure for the keyboard layout listener. Its run ignores its own arguments and calls the margin
 * adjuster with the stored activity, parent view, count view and JoinPoint, in that order.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectSearchActivity$KeyboardLayoutClosure extends AroundClosure {
	public SelectSearchActivity$KeyboardLayoutClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		{
			SelectSearchActivity.adjustSelectCountMargin((SelectSearchActivity) state[0], (View) state[1], (View) state[2], (JoinPoint) state[3]);
			return null;
		}
	}
}
