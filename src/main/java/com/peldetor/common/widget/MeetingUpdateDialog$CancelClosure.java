/*
 * AspectJ around-closure for the meeting dialog's cancel button. run ignores its argument, unpacks
 * the stored state as cancel action, dialog, view and join point, and passes them to
 * onCancelClick.
 */
package com.peldetor.common.widget;

import android.view.View;

import com.briroza.platform.framework.utils.dialog.DialogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import rx.functions.Action0;

public class MeetingUpdateDialog$CancelClosure extends AroundClosure {
	public MeetingUpdateDialog$CancelClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		MeetingUpdateDialog.onCancelClick((Action0) state[0], (DialogUtils.CustomDialog) state[1], (View) state[2],
				((JoinPoint) state[3]));
		return null;
	}
}
