/*
 * Wraps the add-button click of a contact row as an AspectJ around-closure, so the hook manager
 * can proceed into DialogContactsListAdapter.onAddClick.
 */
package com.peldetor.contacts.phone.dialog;

import android.view.View;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogContactsListAdapter$AddClosure extends AroundClosure {
  public DialogContactsListAdapter$AddClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Unpacks the state array built in convert, in the order item, view, join point; the args
    // passed to run are not read.
    DialogContactsListAdapter.onAddClick((UserAbstractBean) state[0], (View) state[1], (JoinPoint)state[2]);
    return null;
  }
}
