/*
 * Wraps a GroupListAdapter group click for the aspect hook. When run, it forwards the captured
 * adapter, holder, group, view and join point to GroupListAdapter.dealGroupLambda.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.View;

import com.jallaza.im.data.persistence.Group;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupListClickClosure extends AroundClosure
{
	public GroupListClickClosure(Object[] state)
	{
		super(state);
	}

	/**
	 * args is unused; each value comes from state by a fixed index, matching the array built in
	 * dealGroup.
	 */
	public Object run(Object[] args)
	{
		GroupListAdapter.dealGroupLambda((GroupListAdapter)state[0], (GroupListAdapter.DataViewHolder)state[1], (Group)state[2], (View)state[3], (JoinPoint)state[4]);
		return null;
	}
}
