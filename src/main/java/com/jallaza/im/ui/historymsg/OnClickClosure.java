package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] objArr) {
        super(objArr);
    }

    /**
     * Reads the state built in onClick, [activity, view, join point], and ignores the argument
     * array; always returns null.
     */
    public  Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        View view = (View) objArr2[1];
        JoinPoint joinPoint = (JoinPoint) objArr2[2];
        SearchHistoryMainActivity.onClickAroundBody((SearchHistoryMainActivity) objArr2[0], view, joinPoint);
        return null;
    }
}
