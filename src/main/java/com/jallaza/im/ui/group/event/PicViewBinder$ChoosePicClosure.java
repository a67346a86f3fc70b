/*
 * Wraps a click on the take-picture tile as an AspectJ around closure; run casts state into
 * binder, view and join point for handlePicChooseClick.
 */
package com.jallaza.im.ui.group.event;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PicViewBinder$ChoosePicClosure extends AroundClosure {
   public PicViewBinder$ChoosePicClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] params) {
      PicViewBinder.handlePicChooseClick((PicViewBinder)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
