package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the join button body for the aspect hook. Its state holds {activity, view, join point} as
 * built in initView.
 */
public class JoinGroupActivity$AjcClosure1 extends AroundClosure {
    public JoinGroupActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        JoinGroupActivity activity = (JoinGroupActivity) (state[0]);
        View v = (View) state[1];
        JoinGroupActivity.joinAroundBody(activity, v, (JoinPoint) state[2]);
        return null;
    }
}
