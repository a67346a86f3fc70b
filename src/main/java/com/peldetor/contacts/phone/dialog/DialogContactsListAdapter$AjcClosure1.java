package com.peldetor.contacts.phone.dialog;

import android.view.View;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the add action. The state order must be item, view, join point, as built in convert.
 */
public class DialogContactsListAdapter$AjcClosure1 extends AroundClosure {
  public DialogContactsListAdapter$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    DialogContactsListAdapter.onAddClick((UserAbstractBean) state[0], (View) state[1], (JoinPoint)state[2]);
    return null;
  }
}
