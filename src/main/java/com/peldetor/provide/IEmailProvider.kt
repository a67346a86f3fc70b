/*
 * Declares an ARouter provider with an emptiness check and a list-loading call.
 */
package com.peldetor.provide

import com.alibaba.android.arouter.facade.template.IProvider

interface IEmailProvider: IProvider {
    fun isThridPartEmailEmpty(): Boolean
    fun getThridPartEmailList()
}
