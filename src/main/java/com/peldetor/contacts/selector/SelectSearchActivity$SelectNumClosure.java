/*
 * Closure for the selected-count click. Its run ignores its own arguments and passes the stored
 * activity, view and JoinPoint, in that order, to the static handler.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectSearchActivity$SelectNumClosure extends AroundClosure {
	public SelectSearchActivity$SelectNumClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		{
			SelectSearchActivity.onSelectNumClick((SelectSearchActivity) state[0], (View) state[1], (JoinPoint) state[2]);
			return null;
		}
	}
}
