/*
 * Closure holding a clicked view and its join point; run ignores its argument and calls
 * LoginTypeTextView.onViewClick with state[0] and state[1].
 */
package com.jallaza.im.ui.conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginTypeTextViewClickClosure extends AroundClosure {
    public LoginTypeTextViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LoginTypeTextView.onViewClick((android.view.View)state[0], (JoinPoint) state[1]);
        return null;
    }
}
