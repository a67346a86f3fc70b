/*
 * AspectJ around-closure whose state array holds context, contact, clicked view and join point;
 * run passes them in that order to ClickableTextViewHolder.onContactClick and returns null.
 */
package com.jallaza.im.ui.seriesmsg;

import android.content.Context;
import android.view.View;

import com.jallaza.im.data.persistence.bean.ContactInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickableTextViewHolder$ContactClosure extends AroundClosure {

	public ClickableTextViewHolder$ContactClosure(Object[] state) {
		super(state);
	}
	
	public Object run(Object[] args) {
		ClickableTextViewHolder.onContactClick((Context) state[0], (ContactInfo) state[1], (View) state[2], (JoinPoint) state[3]);
		return null;
	}
}
