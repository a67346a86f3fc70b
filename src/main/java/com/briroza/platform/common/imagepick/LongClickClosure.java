/*
 * Carries the arguments of one long-press menu tap for AspectHookManager; run ignores its own
 * argument and unpacks the stored state into handleLongClick.
 */
package com.briroza.platform.common.imagepick;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LongClickClosure extends AroundClosure {
    public LongClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The index order must match the array built in showLongClickDialog. The position arrives
        // boxed and is unboxed here.
        ImagePreManager.handleLongClick((Context) state[0],(String) state[1],(ImageView) state[2],
                Conversions.intValue(state[3]),(String) state[4],(View) state[5],
                (JoinPoint) state[6]);
        return null;
    }
}
