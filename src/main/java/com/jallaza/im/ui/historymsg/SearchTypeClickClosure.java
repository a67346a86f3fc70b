package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchTypeClickClosure extends AroundClosure {
    SearchTypeClickClosure(Object[] objArr) {
        super(objArr);
    }

    /**
     * State is [adapter, boxed position, view, join point] as built in onBindViewHolder; the
     * position is unboxed before the call, and the argument array is ignored.
     */
    public  Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        int intValue = Conversions.intValue(objArr2[1]);
        View view = (View) objArr2[2];
        JoinPoint joinPoint = (JoinPoint) objArr2[3];
        SearchHistoryMainActivity.bindHolderLambdaAroundBody((SearchHistoryMainActivity.SearchTypeAdatper) objArr2[0], intValue, view, joinPoint);
        return null;
    }
}
