/*
 * AspectJ around-closure for the meeting dialog's update button. run ignores its argument, casts
 * the stored state as dialog, view and join point, and passes them to onUpdateClick.
 */
package com.peldetor.common.widget;

import android.view.View;

import com.briroza.platform.framework.utils.dialog.DialogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeetingUpdateDialog$UpdateClosure extends AroundClosure {
	public MeetingUpdateDialog$UpdateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		MeetingUpdateDialog.onUpdateClick((DialogUtils.CustomDialog) state[0], (View) state[1],
				((JoinPoint) state[2]));
		return null;
	}
}
