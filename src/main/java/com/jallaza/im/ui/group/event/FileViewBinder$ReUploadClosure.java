package com.jallaza.im.ui.group.event;

import android.view.View;

import com.jallaza.im.ui.group.model.EventFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewBinder$ReUploadClosure extends AroundClosure{
	public FileViewBinder$ReUploadClosure(Object[] args) {
		super(args);
	}
	/**
	 * Closure for a file-row re-upload click; run reads its array as binder, EventFile, view and
	 * join point and passes them to FileViewBinder.onReUploadClick.
	 */
	public Object run(Object[] args) {
		FileViewBinder.onReUploadClick((FileViewBinder) state[0], (EventFile) state[1], (View) state[2], (JoinPoint) state[3]);
	return null;
	}
}
