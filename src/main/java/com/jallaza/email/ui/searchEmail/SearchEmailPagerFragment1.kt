/*
 * Shows one tab of search results for a single SearchType, paging through matches for the current
 * text in the folder returned by Filter.getFolderId(). The parent passes the text through
 * updateListView. A changed text, or a tab that has not loaded yet, starts a fresh search from
 * page 1, and pulling up to load more asks for the next page. The presenter answers through the
 * view callbacks, which show the list and advance mPagerNo, show the empty view, record the loaded
 * state or end the footer animation. Text that arrives before the layout is inflated is only
 * stored.
 */
package com.jallaza.email.ui.searchEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.jallaza.base.BaseFragment
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.ui.searchEmail.adapter.SearchMailAdapter
import com.jallaza.email.ui.searchEmail.presenter.SearchEmailPagerPresenter
import com.jallaza.email.ui.searchEmail.presenter.SearchEmailPagerPresenterImpl
import com.briroza.platform.framework.utils.ToastUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The parent reference is kept for the item-click callback, and the type given here is used for
 * every search this tab makes.
 */
class SearchEmailPagerFragment1(
    private val mParent: SearchEmailFragment,
    flag: SearchType
) : BaseFragment<SearchEmailPagerPresenter>(),
    SearchEmailPagerPresenter.SearchEmailPagerView {
    /**
     * Each access looks the view up again through requireView(), so these properties throw if they
     * are read while the fragment has no view.
     */
    private val search_email_list: RecyclerView get() = requireView().findViewById(R.id.search_email_list)
    private val search_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.search_refresh)
    private val search_email_empty: View get() = requireView().findViewById(R.id.search_email_empty)
    private var mAdapter: SearchMailAdapter? = null
    private var mContent = ""
    /**
     * The presenter sets this through updateStatus, and a change of text clears it. While it is
     * true, updateListView does not search again.
     */
    private var hasLoaded = false
    /**
     * Becomes true once the layout is inflated and is never set back to false in this class.
     */
    private var isCreated = false
    private var mFlag =
        SearchType.ALL
    /**
     * The page number the next search request will ask for.
     */
    private var mPagerNo = DEFAULTPAGER

    init {
        mFlag = flag
    }

    override fun initPresenter(): SearchEmailPagerPresenter {
        return SearchEmailPagerPresenterImpl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.search_email_frag_list1, container, false)
        isCreated = true
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    private fun initList() {
        // This assigns a static text shared by every ClassicsFooter in the process, not only this
        // list's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.search_complete)
        search_email_list!!.layoutManager =
            LinearLayoutManager(activity)
        mAdapter = SearchMailAdapter(activity)
        search_email_list!!.adapter = mAdapter
        search_refresh!!.setOnLoadMoreListener { searchNextEmail() }
        mAdapter!!.setOnItemClickListener(object : SearchMailAdapter.OnItemClickListener {
            override fun onItemClick() {
                // Clicks reach the parent only while the static flag
                // SearchEmailFragment.hasRightSetHistory is set.
                if (SearchEmailFragment.hasRightSetHistory) {
                    mParent.setTrueHistory()
                }
            }
        })
    }

    /**
     * 查询邮件
     */
    private fun searchNextEmail() {
        // With refresh set to false the result is appended. mPagerNo already points past the last
        // loaded page: after the first page it is 2, so load-more asks for page 2.
        mPresenter!!.search(Filter.getFolderId(), mFlag, mContent, mPagerNo, false)
    }

    /**
     * 前台调用
     */
    fun updateListView(content: String) {
        // The comparison ignores case. Going from "Mail" to "mail" keeps hasLoaded, so no new
        // search runs, but mContent and the adapter still take the new casing.
        if (!mContent.equals(content, ignoreCase = true)) {
            hasLoaded = false
        }
        mContent = content
        if (mAdapter != null) {
            mAdapter!!.searchText = mContent
        }
        // Before onCreateView has run, the text is only stored, and the search waits for a later
        // call.
        if (isCreated && (!hasLoaded)) {
            mPagerNo = DEFAULTPAGER
            // With refresh set to true, the presenter's result replaces the list instead of
            // appending to it.
            mPresenter!!.search(Filter.getFolderId(), mFlag, content, mPagerNo, true)
        }

    }

    /**
     * 显示搜索结果
     */
    private fun showSearchResult() {
        search_email_empty!!.visibility = View.GONE
        search_refresh!!.visibility = View.VISIBLE
    }

    /**
     * 隐藏搜索结果
     */
    private fun hideSearchResult() {
        search_email_empty!!.visibility = View.VISIBLE
        search_refresh!!.visibility = View.GONE
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    override fun finishLoad(responseSuccess: Boolean) {
        search_refresh!!.finishLoadMore(responseSuccess)
    }

    override fun updateSearchEmails(data: List<MailMessage>, refresh: Boolean) {
        showSearchResult()
        if (refresh) {
            // A refreshed result was page 1, so the next load-more asks for page 2. An appended
            // page moves the counter up by one, for example from 2 to 3.
            mPagerNo = 2
        } else {
            mPagerNo++
        }
        // mAdapter is created in initList, so this !! assumes the view was set up before any
        // result arrives.
        mAdapter!!.setSearchMailData(data, refresh)
    }

    override fun updateStatus(loaded: Boolean) {
        hasLoaded = loaded
    }

    override fun finishLoadMoreWithNoMoreData() {

    }

    /**
     * An empty result hides the refresh layout and shows the empty view in its place.
     */
    override fun showEmpty() {
        hideSearchResult()
    }

    companion object {

        private const val DEFAULTPAGER = 1

        fun newInstance(
            fragment: SearchEmailFragment,
            flag: SearchType
        ): SearchEmailPagerFragment1 {

            // The parent and type go straight into the constructor; nothing is stored in an
            // arguments Bundle.
            return SearchEmailPagerFragment1(fragment, flag)
        }
    }
}
