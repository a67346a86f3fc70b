/*
 * Holds the delete-record button click for AspectHookManager. run ignores its argument and calls
 * showDeleteRecordDialog with the fragment, view and join point, read from the state array in that
 * order.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferUploadFragment$DeleteRecordClosure extends AroundClosure {
public TransferUploadFragment$DeleteRecordClosure(Object[] args) {
super(args);
}
@Override
public Object run(Object[] args) {
TransferUploadFragment.showDeleteRecordDialog((TransferUploadFragment) state[0], (View) state[1], (JoinPoint) state[2]);
return null;
}
}
