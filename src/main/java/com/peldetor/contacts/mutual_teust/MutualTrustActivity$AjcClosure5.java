package com.peldetor.contacts.mutual_teust;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the confirm action. Its state must be {activity, view, join point} in
 * that order.
 */
public class MutualTrustActivity$AjcClosure5 extends AroundClosure {

  public MutualTrustActivity$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    com.peldetor.contacts.mutual_teust.MutualTrustActivity._selectActionAction((com.peldetor.contacts.mutual_teust.MutualTrustActivity) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }
}
