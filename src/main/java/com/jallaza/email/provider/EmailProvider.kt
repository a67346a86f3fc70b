/*
 * Implements IEmailProvider as an ARouter service and forwards both queries to
 * ThridPartMailConfigManager's shared list.
 */
package com.jallaza.email.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibEmail2
import android.content.Context

import com.jallaza.email.data.ThridPartMailConfigManager
import com.peldetor.provide.IEmailProvider

/**
 * The route path lets other modules look up this provider through ARouter.
 */
@Route(path = LibEmail2.provider_email)
class EmailProvider : IEmailProvider {
    override fun init(context: Context) {
    }


    override fun getThridPartEmailList() {
        ThridPartMailConfigManager.getAndSaveThridPartEmailList()
    }

    /**
     * Returns true when the list is null or has no entries.
     */
    override fun isThridPartEmailEmpty(): Boolean {
        return ThridPartMailConfigManager.thridPartEmailList.isNullOrEmpty()
    }

}
