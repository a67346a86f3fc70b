/*
 * Lets the aspect hook run the enter-edit click work later; the state array must hold listener,
 * view and join point in exactly that order.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class EnterEditClickClosure(objs: Array<Any?>) : AroundClosure(objs) {
    override fun run(args: Array<Any?>): Any? {
        EnterEditClickListener.onEnterEditClick(state[0] as EnterEditClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }

}
