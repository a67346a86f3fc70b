/*
 * Turns a GroupSelectAdapter delete tap into an aspect closure that, when run, calls
 * GroupSelectAdapter.onBindViewHolderLambda with the captured values.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.ui.group.model.Contact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupSelectClickClosure extends AroundClosure
{
	public GroupSelectClickClosure(Object[] state)
	{
		super(state);
	}

	/**
	 * Ignores args and casts state by index, so the array must hold adapter, contact, holder, view
	 * and join point in that order.
	 */
	public Object run(Object[] args)
	{
		GroupSelectAdapter.onBindViewHolderLambda((GroupSelectAdapter)state[0], (Contact)state[1], (GroupSelectAdapter.ViewHolder)state[2], (View)state[3], (JoinPoint)state[4]);
		return null;
	}
}
