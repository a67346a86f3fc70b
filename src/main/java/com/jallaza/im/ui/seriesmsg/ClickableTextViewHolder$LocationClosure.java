/*
 * AspectJ around-closure whose state holds location, clicked view and join point; run passes them
 * in that order to ClickableTextViewHolder.onLocationClick and returns null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import com.jallaza.im.data.persistence.bean.LocationInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickableTextViewHolder$LocationClosure extends AroundClosure {

	public ClickableTextViewHolder$LocationClosure(Object[] state) {
		super(state);
	}
	
	public Object run(Object[] args) {
		ClickableTextViewHolder.onLocationClick((LocationInfo) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
