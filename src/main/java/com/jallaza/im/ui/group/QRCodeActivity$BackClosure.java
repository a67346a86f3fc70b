/*
 * AroundClosure for the back click: run ignores its arguments, unpacks state as activity, view and
 * join point, calls QRCodeActivity.onBackClick and returns null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRCodeActivity$BackClosure extends AroundClosure{
    public QRCodeActivity$BackClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        QRCodeActivity.onBackClick((QRCodeActivity) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
