package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The hook manager runs this to perform the multi-select tap. state holds the item view, the
 * tapped view and the join point.
 */
public class ChatSubsSingleArtItemView$AjcClosure1 extends AroundClosure {
    public ChatSubsSingleArtItemView$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ChatSubsSingleArtItemView._lambda$initChatMenu$3_aroundBody0((ChatSubsSingleArtItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
