package com.peldetor.common.widget.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* Around-advice closure that runs the cancel click body */
public class CancelClickListenerClosure extends AroundClosure {
    public CancelClickListenerClosure(Object[] args) {
        super(args);
    }
    /**
     * Unpacks the listener, view and join point given at construction and runs the cancel body.
     * The run arguments are ignored.
     */
    public Object run(Object[] args) {
        CancelClickListener.onCancelClick((CancelClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    } 
}
