/*
 * Runs a paged email search off the main thread and turns each response into calls on the pager
 * view. register must run before search, because it creates the disposable container and sets the
 * view that search dereferences. unregister clears pending subscriptions. Each search opens a
 * loading dialog that both the success and error paths close. The view then gets finishLoad and
 * updateStatus before any data arrives.
 */
package com.jallaza.email.ui.searchEmail.presenter

import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.ui.searchEmail.SearchType
import com.briroza.platform.framework.utils.XLog
import commondialog.CommonDialogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchEmailPagerPresenterImpl : SearchEmailPagerPresenter {
    private var mView: SearchEmailPagerPresenter.SearchEmailPagerView? = null
    private val TAG = SearchEmailPagerPresenterImpl::class.java.simpleName
    /**
     * Holds each search subscription so unregister can drop it; it stays null until register runs.
     */
    private var mDisposable: CompositeDisposable? = null

    companion object {
        // page size; a shorter page means there is nothing more to load
        private const val DEFAULTROW = 20
    }


    override fun register(view: SearchEmailPagerPresenter.SearchEmailPagerView) {
        mDisposable = CompositeDisposable()
        mView = view
    }

    override fun unregister(view: SearchEmailPagerPresenter.SearchEmailPagerView) {
        // clear disposes pending searches but leaves mView set.
        mDisposable!!.clear()
    }

    override fun search(folderId: String?, searchType: SearchType?, content: String?, page: Int, refresh: Boolean) {
        CommonDialogUtil.createLoadingDialog(mView!!.getContext(), false)
        val disposable = MailManager.instance.mailReceive
                .search(folderId, searchType, content, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    CommonDialogUtil.closeLoadingDialog(mView!!.getContext())
                    val responseSuccess = response.isSuccess
                    mView!!.finishLoad(responseSuccess)
                    mView!!.updateStatus(responseSuccess)
                    if (responseSuccess) {
                        val data = response.data!!
                        val size = data.size
                        // On page 1 an empty result shows the empty state; on later pages an empty
                        // result changes nothing on the list.
                        if (page == 1) {
                            if (size > 0) {
                                mView!!.updateSearchEmails(data, refresh)
                                // For example, a page of 12 rows is under 20, so load-more is
                                // closed; a full page of 20 leaves it open for another request.
                                if (size < DEFAULTROW) {
                                    mView!!.finishLoadMoreWithNoMoreData()
                                }
                            } else {
                                mView!!.showEmpty()
                            }
                        } else {
                            if (size > 0) {
                                mView!!.updateSearchEmails(data, refresh)
                                if (size < DEFAULTROW) {
                                    mView!!.finishLoadMoreWithNoMoreData()
                                }
                            }
                        }
                    } else {
                        // A failed response still closes the dialog and reports the load as
                        // unsuccessful above; only the message is logged here.
                        XLog.e(TAG, response.message)
                    }
                }, {
                    CommonDialogUtil.closeLoadingDialog(mView!!.getContext())
                    mView!!.finishLoad(false)
                    mView!!.updateStatus(false)
                    XLog.e(TAG, it)})
        mDisposable!!.add(disposable)
    }
}
