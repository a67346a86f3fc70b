/*
 * Around-closure whose state holds the guide dialog, the clicked listener entry, the view and the
 * join point, in that order. run passes them to UserGuide.onGuideViewClick and returns null.
 */
package com.briroza.platform.common.guide;

import android.view.View;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserGuide$GuideClickClosure extends AroundClosure {
  public UserGuide$GuideClickClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    UserGuide.onGuideViewClick((UserGuide) state[0], (Map.Entry) state[1], (View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
