/*
 * Carries a click's target view, clicked view and join point in the AroundClosure state array; run
 * ignores its own arguments and passes those three entries to StartAndEndTimeView.onClickBody.
 */
package com.peldetor.common.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public	Object	run(	Object[]		args	)	{
        StartAndEndTimeView.onClickBody((StartAndEndTimeView) state[ 0 ], (View) state[ 1 ],
                (JoinPoint) state[ 2 ]);
        return	null;
    }
}
