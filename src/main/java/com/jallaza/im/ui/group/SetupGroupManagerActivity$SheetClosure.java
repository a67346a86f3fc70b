/*
 * Closure given to the click aspect for a cancel-manager sheet item; run reads the activity, user,
 * position, text, view and join point from state, unboxing the position with Conversions.intValue,
 * and calls onSheetClick.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import com.briroza.platform.common.module.user.entities.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetupGroupManagerActivity$SheetClosure extends AroundClosure {

    public SetupGroupManagerActivity$SheetClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SetupGroupManagerActivity.onSheetClick((SetupGroupManagerActivity)state[0],
                (UserInfo)state[1],Conversions.intValue(state[2]),(String)state[3],(View)state[4],(JoinPoint) state[5]);
        return null;
    }
}
