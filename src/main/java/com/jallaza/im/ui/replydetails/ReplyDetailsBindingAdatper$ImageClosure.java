/*
 * Wraps an image click as an AspectJ around-closure; run calls onImageClick with the url, view and
 * join point taken from state.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$ImageClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$ImageClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ReplyDetailsBindingAdatper.onImageClick((String) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
