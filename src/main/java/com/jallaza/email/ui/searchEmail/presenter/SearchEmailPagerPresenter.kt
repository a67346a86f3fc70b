/*
 * Declares the contract between a paged email search screen and its presenter: search takes
 * folder, type, text and page, and the presenter answers through the view's result, empty,
 * load-finished and status callbacks.
 */
package com.jallaza.email.ui.searchEmail.presenter

import android.content.Context
import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.ui.searchEmail.SearchType

interface SearchEmailPagerPresenter :BasePresenter<SearchEmailPagerPresenter.SearchEmailPagerView> {

    interface SearchEmailPagerView : BaseView {

        /**
         * refresh comes unchanged from the matching search call.
         */
        fun updateSearchEmails(data: List<MailMessage>, refresh: Boolean)

        fun showEmpty()

        fun finishLoadMoreWithNoMoreData()

        fun finishLoad(responseSuccess: Boolean)

        fun updateStatus(loaded: Boolean)

        fun getContext(): Context?
    }

    fun search(folderId: String?, searchType: SearchType?, content: String?, page: Int, refresh: Boolean)

}
