package com.jallaza.email.provider

import android.content.Context

import com.jallaza.email.data.ThridPartMailConfigManager
import com.peldetor.provide.IEmailProvider

class EmailProvider : IEmailProvider {
    /**
     * Nothing to set up; the manager object is used directly.
     */
    override fun init(context: Context) {
    }


    override fun getThridPartEmailList() {
        ThridPartMailConfigManager.getAndSaveThridPartEmailList()
    }

    override fun isThridPartEmailEmpty(): Boolean {
        // A null list counts as empty.
        return ThridPartMailConfigManager.thridPartEmailList.isNullOrEmpty()
    }

}
