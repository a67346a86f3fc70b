/*
 * AroundClosure for a share-grid item click: run ignores its arguments, unpacks state as adapter,
 * item code, view and join point, calls onShareItemClick and returns null.
 */
package com.jallaza.im.ui.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRCodeActivity$ShareAdapter$ShareItemClosure extends AroundClosure{
    public QRCodeActivity$ShareAdapter$ShareItemClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        ((QRCodeActivity.ShareAdapter) state[0]).onShareItemClick((Integer) state[1],(View) state[2],(JoinPoint) state[3]);
        return null;
    }
}
