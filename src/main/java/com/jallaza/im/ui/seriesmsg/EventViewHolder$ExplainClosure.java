/*
 * AspectJ around-closure whose state holds holder, group event, clicked view and join point; run
 * passes them in that order to EventViewHolder.onExplainClick and returns null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.GroupEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventViewHolder$ExplainClosure extends AroundClosure {

	public EventViewHolder$ExplainClosure(Object[] state) {
		super(state);
	}
	
	public Object run(Object[] args) {
		EventViewHolder.onExplainClick((EventViewHolder) state[0], (GroupEvent) state[1], (View) state[2], (JoinPoint) state[3]);
		return null;
	}
}
