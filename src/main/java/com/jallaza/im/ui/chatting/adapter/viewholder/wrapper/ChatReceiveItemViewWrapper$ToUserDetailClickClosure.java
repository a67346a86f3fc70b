/*
 * Carries the wrapper, user id, clicked view and join point captured by an avatar click; run casts
 * them back in that order and calls toUserDetailClick, returning null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import org.aspectj.runtime.internal.AroundClosure;

public class ChatReceiveItemViewWrapper$ToUserDetailClickClosure extends AroundClosure {
    public ChatReceiveItemViewWrapper$ToUserDetailClickClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        ChatReceiveItemViewWrapper.toUserDetailClick((ChatReceiveItemViewWrapper)state[0], (String) state[1],(android.view.View) state[2],(org.aspectj.lang.JoinPoint) state[3] );
        return null;
    }
}
