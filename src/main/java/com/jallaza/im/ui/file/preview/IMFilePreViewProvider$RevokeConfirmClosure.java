package com.jallaza.im.ui.file.preview;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array in the order showRevokeDialog builds it (provider, dialog, view, join
 * point) and runs the confirm action.
 */
public class IMFilePreViewProvider$RevokeConfirmClosure extends AroundClosure { public IMFilePreViewProvider$RevokeConfirmClosure(Object[] args) { super(args); }  public Object run(Object[] args) { IMFilePreViewProvider.onRevokeConfirmClick((IMFilePreViewProvider)state[0],(Dialog)state[1],(View)state[2],(JoinPoint) state[3]); return null; } }
