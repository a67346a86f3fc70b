/*
 * Closure for the cancel click. Its run ignores its own arguments and passes the stored activity,
 * view and JoinPoint from state slots 0 to 2 to the static cancel handler.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectSearchActivity$SearchCancelClosure extends AroundClosure {
	public SelectSearchActivity$SearchCancelClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		{
			SelectSearchActivity.onSearchCancelClick((SelectSearchActivity) state[0], (View) state[1], (JoinPoint) state[2]);
			return null;
		}
	}
}
