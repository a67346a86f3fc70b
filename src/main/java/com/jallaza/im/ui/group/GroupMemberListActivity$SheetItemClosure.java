/*
 * Holds six state slots in order: activity, contact, boxed sheet position, item text, view and
 * join point. run unboxes the position with Conversions.intValue, passes all six to
 * onSheetItemClick, ignores its own arguments and returns null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import com.jallaza.im.ui.group.model.Contact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GroupMemberListActivity$SheetItemClosure extends AroundClosure {
    public GroupMemberListActivity$SheetItemClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GroupMemberListActivity.onSheetItemClick((GroupMemberListActivity) state[0], (Contact) state[1], Conversions.intValue(state[2]), (String) state[3], (View) state[4], (JoinPoint) state[5]);
        return null;
    }
}
