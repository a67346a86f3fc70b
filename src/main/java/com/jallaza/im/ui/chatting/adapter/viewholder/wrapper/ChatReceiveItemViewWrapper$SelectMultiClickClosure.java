/*
 * Holds the wrapper, clicked view and join point captured by a multi-select avatar click, and when
 * run toggles that wrapper's selection through selectMultiClick, returning null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import org.aspectj.runtime.internal.AroundClosure;

public class ChatReceiveItemViewWrapper$SelectMultiClickClosure extends AroundClosure {
    public ChatReceiveItemViewWrapper$SelectMultiClickClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        ChatReceiveItemViewWrapper.selectMultiClick((ChatReceiveItemViewWrapper)state[0], (android.view.View) state[1],(org.aspectj.lang.JoinPoint) state[2] );
        return null;
    }
}
