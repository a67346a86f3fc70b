/*
 * Holds a pending checkbox click so AspectJ around advice can run it later.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckClickClosure extends AroundClosure {

    public CheckClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores the run arguments and unpacks the state in the order CheckClickListener packed
        // it.
        CheckClickListener.onClickAroundBody((CheckClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
