/*
 * Holds the confirm click of the delete dialog for AspectHookManager. run ignores its argument and
 * calls deleteSelectedRecords with the fragment, dialog, view and join point, read from the state
 * array in that order.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferUploadFragment$DeleteDialogConfirmClosure extends AroundClosure {
public TransferUploadFragment$DeleteDialogConfirmClosure(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TransferUploadFragment.deleteSelectedRecords((TransferUploadFragment) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
return null;
}
}
