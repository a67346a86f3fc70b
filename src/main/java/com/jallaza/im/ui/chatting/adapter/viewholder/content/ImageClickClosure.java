/*
 * Holds the image tap's state. When run, it calls handleImageClick with the item view, view and
 * join point stored at indexes 0 to 2, ignoring run's own argument.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageClickClosure extends AroundClosure {

    public ImageClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatImageItemView.handleImageClick((ChatImageItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
