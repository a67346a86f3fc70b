/*
 * Holds the cancel click of the cancel-upload dialog for AspectHookManager. run ignores its
 * argument and dismisses the dialog, reading the dialog, view and join point from the state array
 * in that order.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferUploadFragment$CancelUploadDialogCancelClosure extends AroundClosure {
public TransferUploadFragment$CancelUploadDialogCancelClosure(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TransferUploadFragment.dismissCancelUploadDialog((Dialog) state[0], (View) state[1], (JoinPoint) state[2]);
return null;
}
}
