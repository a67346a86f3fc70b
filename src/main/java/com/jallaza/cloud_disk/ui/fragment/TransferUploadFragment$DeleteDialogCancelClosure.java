/*
 * Holds the cancel click of the delete dialog for AspectHookManager. run ignores its argument and
 * calls dismissDeleteDialog with the dialog, view and join point, read from the state array in
 * that order.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferUploadFragment$DeleteDialogCancelClosure extends AroundClosure {
public TransferUploadFragment$DeleteDialogCancelClosure(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TransferUploadFragment.dismissDeleteDialog((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
return null;
}
}
