/*
 * AroundClosure that stores a MultiClickListener, the clicked view and the join point in its state
 * array. run ignores its argument, calls MultiClickListener.onItemViewClick with those three and
 * returns null.
 */
package com.peldetor.util.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * @desc 条目点击事件监听类的闭包
 */
public class MultiClickListenerClosure extends AroundClosure {

    public MultiClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MultiClickListener.onItemViewClick((MultiClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
