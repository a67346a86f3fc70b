package com.jallaza.im.ui.group.event;

import android.view.View;

import com.jallaza.im.ui.group.model.EventFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewBinder$DelClosure extends AroundClosure{
	public FileViewBinder$DelClosure(Object[] args) {
		super(args);
	}
	/**
	 * Closure for a file-row delete click; run reads its stored array as binder, EventFile, view
	 * and join point, in that order, and passes them to FileViewBinder.onDelClick.
	 */
	public Object run(Object[] args) {
		FileViewBinder.onDelClick((FileViewBinder) state[0], (EventFile) state[1], (View) state[2], (JoinPoint) state[3]);
	return null;
	}
}
