/*
 * Wraps a click on a picture's delete button as an around closure; run casts its four state slots
 * to binder, item, view and join point, then calls handlePicDelClick.
 */
package com.jallaza.im.ui.group.event;

import android.view.View;

import com.jallaza.im.ui.group.model.EventPic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PicViewBinder$DelClickClosure extends AroundClosure {
   public PicViewBinder$DelClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] params) {
      PicViewBinder.handlePicDelClick((PicViewBinder)state[0], (EventPic)state[1], (View)state[2], (JoinPoint)state[3]);
      return null;
   }
}
