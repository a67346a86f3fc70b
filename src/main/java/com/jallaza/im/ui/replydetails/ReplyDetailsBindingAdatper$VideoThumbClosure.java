/*
 * Wraps a video-thumbnail click as an AspectJ around-closure; run forwards the thumbnail url, view
 * and join point from state to onVideoThumbClick.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$VideoThumbClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$VideoThumbClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ReplyDetailsBindingAdatper.onVideoThumbClick((String) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
