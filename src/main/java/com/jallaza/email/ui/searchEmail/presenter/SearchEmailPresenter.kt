/*
 * Declares the contract for the search entry screen: its presenter reads and saves the history
 * list and echoes a chosen search type and text back to the view.
 */
package com.jallaza.email.ui.searchEmail.presenter

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.jallaza.email.ui.searchEmail.SearchType

interface SearchEmailPresenter : BasePresenter<SearchEmailPresenter.SearchEmailView> {

    interface SearchEmailView : BaseView {
        fun updateHistory(list: List<String>?)
        fun updateListView1(flag: SearchType?, content: String)
    }

    fun getEmails(flag: SearchType?, content: String)

    fun getHistory()

    fun setHistory(value: List<String>?)
}
