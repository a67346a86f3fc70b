/*
 * Packages the edit-mode cancel click body as an AspectJ around-closure: run reads the activity,
 * view and join point from state and calls onCancelClick.
 */
package com.jallaza.cloud_disk.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditCancelClickClosure extends AroundClosure {
    public EditCancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] closureArgs) {
        Object[] args = this.state;
        TransferListActivity.onCancelClick((TransferListActivity) args[0],(View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
