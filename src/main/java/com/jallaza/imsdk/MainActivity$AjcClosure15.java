/*
 * Wraps the body of one onCreate handler so the AspectJ runtime can invoke it inside an around
 * advice. The arguments travel in the state array fixed at construction.
 */
package com.jallaza.imsdk;

import android.view.View;

import com.jallaza.imsdk.client.bean.friend.SIMDelFriendRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an onCreate click handler.
public class MainActivity$AjcClosure15 extends AroundClosure {
  public MainActivity$AjcClosure15(Object[] args) {
    super(args);
  }

  /**
   * The args parameter is ignored; the state must hold, in order, the activity, a
   * SIMDelFriendRequest, the View and the JoinPoint, or the casts throw ClassCastException.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MainActivity._lambda$onCreate$14_aroundBody14((MainActivity) state[0], (SIMDelFriendRequest) state[1], (View) state[2], (JoinPoint) state[3]);
    return null;
  }
}
