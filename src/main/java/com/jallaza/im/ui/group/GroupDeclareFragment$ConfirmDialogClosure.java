/*
 * Wraps the upload dialog's confirm click. run ignores its argument and casts state[0..4] to
 * fragment, captured announcement text, dialog, view and join point, in that order, before calling
 * onConfirmDialogBody.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupDeclareFragment$ConfirmDialogClosure extends AroundClosure {
    public GroupDeclareFragment$ConfirmDialogClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] args) {
        GroupDeclareFragment.onConfirmDialogBody((GroupDeclareFragment) this.state[0], (String) this.state[1], (Dialog) this.state[2], (View) this.state[3], (JoinPoint) this.state[4]);
        return null;

    }
}
