package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import org.aspectj.runtime.internal.AroundClosure;

public class ChatReceiveItemViewWrapper$AjcClosure1 extends AroundClosure {
    public ChatReceiveItemViewWrapper$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * State indices follow the multi-select array: wrapper, view, join point.
     */
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        ChatReceiveItemViewWrapper.selectMultiClick((ChatReceiveItemViewWrapper)state[0], (android.view.View) state[1],(org.aspectj.lang.JoinPoint) state[2] );
        return null;
    }
}
