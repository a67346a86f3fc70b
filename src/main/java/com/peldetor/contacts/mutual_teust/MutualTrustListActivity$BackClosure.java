package com.peldetor.contacts.mutual_teust;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the top-bar back action. Its state must be {activity, view, join point}
 * in that order.
 */
public class MutualTrustListActivity$BackClosure extends AroundClosure {

  public MutualTrustListActivity$BackClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    com.peldetor.contacts.mutual_teust.MutualTrustListActivity.onBackClick((com.peldetor.contacts.mutual_teust.MutualTrustListActivity) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }
}
