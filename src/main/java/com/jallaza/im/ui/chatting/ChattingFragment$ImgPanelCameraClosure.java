/*
 * Holds the image panel's camera click for an aspect: run casts the stored fragment, view and join
 * point, in that order, into ChattingFragment.onImgPanelCameraClick.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChattingFragment$ImgPanelCameraClosure extends AroundClosure
{
    public ChattingFragment$ImgPanelCameraClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        ChattingFragment.onImgPanelCameraClick((ChattingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
