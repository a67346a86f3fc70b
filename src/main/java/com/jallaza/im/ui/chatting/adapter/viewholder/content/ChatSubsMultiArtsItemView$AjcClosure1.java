package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The hook manager runs this to perform the multi-select tap. state holds the item view, the
 * tapped view and the join point.
 */
public class ChatSubsMultiArtsItemView$AjcClosure1 extends AroundClosure {
    public ChatSubsMultiArtsItemView$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ChatSubsMultiArtsItemView._lambda$initChatMenu$6_aroundBody0((ChatSubsMultiArtsItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
