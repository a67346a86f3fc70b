/*
 * Turns a ForbidTimeAdapter row click into an aspect closure that, when run, calls
 * ForbidTimeAdapter.onBindViewHolderLambda with the captured state.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.ui.group.bean.ForbidTime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForbidTimeClickClosure extends AroundClosure
{
	public ForbidTimeClickClosure(Object[] state)
	{
		super(state);
	}

	/**
	 * Ignores args and casts state by index, so the array must be built as adapter, item, view,
	 * join point.
	 */
	public Object run(Object[] args)
	{
		ForbidTimeAdapter.onBindViewHolderLambda((ForbidTimeAdapter)state[0], (ForbidTime)state[1], (View)state[2], (JoinPoint)state[3]);
		return null;
	}
}
