/*
 * AspectJ around-closure for a PopMenu item click. run unpacks the stored state as menu, item,
 * view and join point and passes them to onItemClick.
 */
package com.peldetor.common.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopMenu$ItemClosure extends AroundClosure {
	public PopMenu$ItemClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		PopMenu.onItemClick((PopMenu) state[0], (PopMenu.Item) state[1], (View) state[2], ((JoinPoint) state[3]));
		return null;
	}
}
