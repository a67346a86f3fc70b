/*
 * Wraps the arguments of a multi-schema location click as AspectJ closure state. run ignores its
 * own args and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatLocationItemView$MultiSchemaClickClosure extends AroundClosure {
    public ChatLocationItemView$MultiSchemaClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State is read in the order the showContent listener packs it: item view, clicked view,
        // join point.
        ChatLocationItemView.reportLocationClick((ChatLocationItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
