/*
 * Carries the listener, view and join point captured in onClick and, when run, calls
 * EmojiClickListener.onClickBody with them.
 */
package com.briroza.platform.common.emoji.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmojiClickListenerClosure extends AroundClosure {
    public EmojiClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state array given to the constructor, not the args parameter, so the indices
        // must match the order set in EmojiClickListener.onClick.
        EmojiClickListener.onClickBody((EmojiClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
