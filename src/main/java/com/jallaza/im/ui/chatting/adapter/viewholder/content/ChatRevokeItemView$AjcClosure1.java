package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the re-edit click body of {@link ChatRevokeItemView}.
 */
public class ChatRevokeItemView$AjcClosure1 extends AroundClosure {
	public ChatRevokeItemView$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order must be view, click view, join point, as built in the re-edit click
		// listener. Any other order fails the casts.
		ChatRevokeItemView.reeditClickAroundBody((ChatRevokeItemView)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
