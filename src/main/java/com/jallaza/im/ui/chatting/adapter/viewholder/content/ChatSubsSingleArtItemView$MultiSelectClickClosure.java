/*
 * Wraps the item view, clicked view and join point from the multi-select tap listener. When run,
 * it hands them to ChatSubsSingleArtItemView.onMultiSelectClick. The run argument is ignored, and
 * the casts must match that array's order.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatSubsSingleArtItemView$MultiSelectClickClosure extends AroundClosure {
    public ChatSubsSingleArtItemView$MultiSelectClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ChatSubsSingleArtItemView.onMultiSelectClick((ChatSubsSingleArtItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
