/*
 * AroundClosure that stores a QuickClickListener, the clicked view and the join point in its state
 * array. run ignores its argument, calls QuickClickListener.onItemViewClick with those three and
 * returns null.
 */
package com.peldetor.util.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * @desc 条目点击事件监听类的闭包类
 */
public class QuickClickListenerClosure extends AroundClosure {

    public QuickClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        QuickClickListener.onItemViewClick((QuickClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
