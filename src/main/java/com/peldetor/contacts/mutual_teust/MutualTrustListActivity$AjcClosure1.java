package com.peldetor.contacts.mutual_teust;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the top-bar back action. Its state must be {activity, view, join point}
 * in that order.
 */
public class MutualTrustListActivity$AjcClosure1 extends AroundClosure {

  public MutualTrustListActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    com.peldetor.contacts.mutual_teust.MutualTrustListActivity._topBarBackAction((com.peldetor.contacts.mutual_teust.MutualTrustListActivity) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }
}
