package com.peldetor.common.widget.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* Around-advice closure that runs the confirm click body */
public class FloatingConfirmClickClosure extends AroundClosure {
    public FloatingConfirmClickClosure(Object[] args) {
        super(args);
    }
    /**
     * Unpacks the view instance, clicked view and join point given at construction and runs the
     * confirm body. The run arguments are ignored.
     */
    public Object run(Object[] args) {
        FloatingView.onConfirmClick((FloatingView)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    } 
}
