package com.jallaza.im.ui.group.event;

import android.view.View;

import com.jallaza.im.ui.group.model.EventFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewBinder$PreviewClosure extends AroundClosure{
	public FileViewBinder$PreviewClosure(Object[] args) {
		super(args);
	}
	/**
	 * Closure for a file-row preview click; run reads its array as EventFile, local path, view and
	 * join point for FileViewBinder.onPreviewClick, which needs no binder.
	 */
	public Object run(Object[] args) {
		FileViewBinder.onPreviewClick((EventFile) state[0], (String) state[1], (View) state[2], (JoinPoint) state[3]);
	return null;
	}
}
