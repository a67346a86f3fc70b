/*
 * Wraps the upload dialog's cancel click. run ignores its argument and calls onCancelDialogBody
 * with state[0..2] cast to dialog, view and join point. No fragment is held, and run returns null.
 */
package com.jallaza.im.ui.group;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupDeclareFragment$CancelDialogClosure extends AroundClosure {
    public GroupDeclareFragment$CancelDialogClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] args) {
        GroupDeclareFragment.onCancelDialogBody((Dialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;

    }
}
