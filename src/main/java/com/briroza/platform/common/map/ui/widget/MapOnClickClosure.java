package com.briroza.platform.common.map.ui.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapOnClickClosure extends AroundClosure {

  public MapOnClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // state must be {map, view, joinPoint} in this order, as built in PeldetorMap.onClick.
    PeldetorMap.onClickImpl((PeldetorMap)state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
  
}
