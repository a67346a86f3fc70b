/*
 * Packages a GroupSilenceAdapter operation tap as an aspect closure that, when run, calls
 * GroupSilenceAdapter.onBindViewHolderLambda with the captured member and view.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.data.persistence.GroupMember;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupSilenceClickClosure extends AroundClosure
{
	public GroupSilenceClickClosure(Object[] state)
	{
		super(state);
	}

	/**
	 * args is unused; state is read by index as adapter, member, view, join point, the order the
	 * adapter built.
	 */
	public Object run(Object[] args)
	{
		GroupSilenceAdapter.onBindViewHolderLambda((GroupSilenceAdapter)state[0], (GroupMember)state[1], (View)state[2], (JoinPoint)state[3]);
		return null;
	}
}
