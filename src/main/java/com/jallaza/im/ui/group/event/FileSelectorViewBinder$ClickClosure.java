/*
 * Closure handed to AspectHookManager for a choose-file click; run reads its stored array as
 * binder, view and join point and passes them to FileSelectorViewBinder.onChooseClick.
 */
package com.jallaza.im.ui.group.event;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileSelectorViewBinder$ClickClosure extends AroundClosure{
	public FileSelectorViewBinder$ClickClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		FileSelectorViewBinder.onChooseClick((FileSelectorViewBinder) state[0], (View) state[1], (JoinPoint) state[2]);
	return null;
	}
}
