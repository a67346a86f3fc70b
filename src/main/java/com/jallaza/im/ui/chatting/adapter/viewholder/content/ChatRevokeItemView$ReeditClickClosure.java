/*
 * Holds the item view, clicked view and join point that ChatRevokeItemView packs for its re-edit
 * click, and hands them to onReeditClick when the hook manager runs the closure.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the re-edit click body of {@link ChatRevokeItemView}.
 */
public class ChatRevokeItemView$ReeditClickClosure extends AroundClosure {
	public ChatRevokeItemView$ReeditClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ChatRevokeItemView.onReeditClick((ChatRevokeItemView)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
