package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class InitViewClickClosure extends AroundClosure {
    InitViewClickClosure(Object[] objArr) {
        super(objArr);
    }

    /**
     * State layout [activity, view, join point] must match the array built in the clear-icon
     * listener; the argument array is ignored.
     */
    public  Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        View view = (View) objArr2[1];
        JoinPoint joinPoint = (JoinPoint) objArr2[2];
        SearchHistoryMainActivity.initViewLambdaAroundBody((SearchHistoryMainActivity) objArr2[0], view, joinPoint);
        return null;
    }
}
