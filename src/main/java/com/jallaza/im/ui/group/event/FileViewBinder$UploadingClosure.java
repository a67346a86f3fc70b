package com.jallaza.im.ui.group.event;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileViewBinder$UploadingClosure extends AroundClosure{
	public FileViewBinder$UploadingClosure(Object[] args) {
		super(args);
	}
	/**
	 * Closure for a click on a state-0 row; run reads only a view and a join point and passes them
	 * to FileViewBinder.onUploadingClick.
	 */
	public Object run(Object[] args) {
		FileViewBinder.onUploadingClick((View) state[0], (JoinPoint) state[1]);
	return null;
	}
}
