/*
 * Holds the confirm click of the cancel-upload dialog for AspectHookManager. run ignores its
 * argument and calls cancelAllUploadTasks with the fragment, dialog, view and join point, read
 * from the state array in that order.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferUploadFragment$CancelUploadDialogConfirmClosure extends AroundClosure {
public TransferUploadFragment$CancelUploadDialogConfirmClosure(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TransferUploadFragment.cancelAllUploadTasks((TransferUploadFragment) state[0], (Dialog) state[1], (View) state[2], (JoinPoint) state[3]);
return null;
}
}
