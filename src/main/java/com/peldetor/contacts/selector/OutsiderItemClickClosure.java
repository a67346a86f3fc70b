/*
 * Carries adapter, item, view and join point as closure state; run ignores its args and passes
 * them to OutsiderAdapter.onItemClick, so their order must match the array built in convert.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutsiderItemClickClosure extends AroundClosure {
  public OutsiderItemClickClosure(Object[] args) {
    super(args);
  }
  @Override
  public Object run(Object[] args) {
		FindUserByPhoneActivity.OutsiderAdapter.onItemClick((FindUserByPhoneActivity.OutsiderAdapter)state[0], (UserAbstractBean)state[1], (View)state[2], (JoinPoint)state[3]);
		return null;
  }
}
