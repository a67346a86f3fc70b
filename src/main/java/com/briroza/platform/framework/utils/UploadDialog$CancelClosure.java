/*
 * Runs the cancel button's body when the around advice proceeds, passing the stored dialog,
 * clicked view and join point, in that order, to UploadDialog.lambdaBody.
 */
package com.briroza.platform.framework.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadDialog$CancelClosure extends AroundClosure {
   public UploadDialog$CancelClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      UploadDialog.lambdaBody((UploadDialog)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
