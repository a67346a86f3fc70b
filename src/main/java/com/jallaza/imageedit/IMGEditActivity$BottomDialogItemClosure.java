/*
 * Carries a bottom-dialog item click through the click aspect and, when run, passes the activity,
 * position, text and view to IMGEditActivity.onBottomDialogItemClick.
 */
package com.jallaza.imageedit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IMGEditActivity$BottomDialogItemClosure extends AroundClosure {
    public IMGEditActivity$BottomDialogItemClosure( Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The position was boxed with Conversions.intObject and is unboxed here; the state order
        // must match the array built in showBottomDialog.
        IMGEditActivity.onBottomDialogItemClick((IMGEditActivity)state[0], Conversions.intValue(state[1]), (String)state[2], (View)state[3], (JoinPoint)state[4]);
        return null;
    }
}
