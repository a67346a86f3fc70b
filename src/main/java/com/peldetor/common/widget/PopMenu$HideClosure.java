/*
 * AspectJ around-closure for PopMenu's hide click. run unpacks the stored state as menu, view and
 * join point and calls onHideClick.
 */
package com.peldetor.common.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopMenu$HideClosure extends AroundClosure {
	public PopMenu$HideClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		PopMenu.onHideClick((PopMenu) state[0], (View) state[1], ((JoinPoint) state[2]));
		return null;
	}
}
