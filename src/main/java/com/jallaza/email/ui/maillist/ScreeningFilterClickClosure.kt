/*
 * Lets the aspect hook run the screening filter click work later; the state array must hold
 * listener, view and join point in exactly that order.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ScreeningFilterClickClosure(objs: Array<Any?>) : AroundClosure(objs) {
    override fun run(args: Array<Any?>): Any? {
        ScreeningFilterClickListener.onScreeningFilterClick(state[0] as ScreeningFilterClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }

}
