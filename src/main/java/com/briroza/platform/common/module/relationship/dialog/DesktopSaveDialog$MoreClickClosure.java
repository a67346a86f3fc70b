/*
 * An AspectJ around-closure. Its run calls DesktopSaveDialog.moreClickAroundBody, casting
 * state[0], state[1] and state[2] to the dialog, clicked view and join point, and returns null
 * because the body is void.
 */
package com.briroza.platform.common.module.relationship.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DesktopSaveDialog$MoreClickClosure extends AroundClosure {
    public DesktopSaveDialog$MoreClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DesktopSaveDialog.moreClickAroundBody((DesktopSaveDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
