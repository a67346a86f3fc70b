/*
 * Keeps the search history as a string list stored through MFSPHelper under one key and pushes it
 * to the view. getEmails only hands the search type and text back to the view.
 */
package com.jallaza.email.ui.searchEmail.presenter

import com.jallaza.email.ui.searchEmail.SearchType
import com.briroza.platform.framework.helper.MFSPHelper

class SearchEmailPresenterImpl : SearchEmailPresenter {

    private var mView: SearchEmailPresenter.SearchEmailView? = null

    companion object {
        val TAG = SearchEmailPresenterImpl::class.java.simpleName

        const val SEARCH_HISTORY = "search_history"
    }


    override fun register(view: SearchEmailPresenter.SearchEmailView) {
        mView = view
    }

    override fun unregister(view: SearchEmailPresenter.SearchEmailView) {
        // With the view cleared, the safe calls below make every later callback a no-op.
        mView = null
    }

    override fun getEmails(flag: SearchType?, content: String) {
        mView?.updateListView1(flag, content)
    }

    override fun getHistory() {
        mView?.updateHistory(strings)
    }

    /**
     * Read from storage on each access, with no copy kept here.
     */
    val strings: List<String>
        get() = MFSPHelper.getStringList(SEARCH_HISTORY)

    override fun setHistory(value: List<String>?) {
        // A null or empty list removes the key instead of storing an empty list, and the view is
        // given null.
        if (value.isNullOrEmpty()) {
            MFSPHelper.remove(SEARCH_HISTORY)
            mView?.updateHistory(null)
        } else {
            MFSPHelper.setStringList(SEARCH_HISTORY, value)
            mView?.updateHistory(value)
        }
    }

}
