/*
 * Drives an email search screen: text typed in the search box is debounced and, when not blank,
 * sent to the presenter with the type of the selected tab, while blank text asks for the stored
 * history instead. Four pager fragments, one per SearchType, sit in the label page, and
 * updateListView1 routes results to the one whose index matches the type. The history adapter's
 * data list is the working history that setTrueHistory edits in place and hands to the presenter.
 * mCondition and mType are shared by the text watcher, tab listener, keyboard actions and history
 * clicks. The static hasRightSetHistory flag lets a tab switch record the term once per fresh
 * query.
 */
package com.jallaza.email.ui.searchEmail

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration

import com.zalsator.lib_commonkt.gone
import com.zalsator.lib_commonkt.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseFragment
import com.jallaza.email.R
import com.jallaza.email.ui.searchEmail.presenter.SearchEmailPresenter
import com.jallaza.email.ui.searchEmail.presenter.SearchEmailPresenterImpl
import com.jakewharton.rxbinding2.widget.RxTextView
import com.briroza.platform.framework.function.Consumer
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.widget.LablePage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchEmailFragment : BaseFragment<SearchEmailPresenter>(), SearchEmailPresenter.SearchEmailView, View.OnClickListener{
    /**
     * Each getter calls requireView().findViewById on every access, so these work only while the
     * view exists and throw IllegalStateException before onCreateView returns or after
     * onDestroyView.
     */
    private val search_cancel: View get() = requireView().findViewById(R.id.search_cancel)
    private val search_content: EditText get() = requireView().findViewById(R.id.search_content)
    private val search_content_clear: View get() = requireView().findViewById(R.id.search_content_clear)
    private val search_history_clear_tv: View get() = requireView().findViewById(R.id.search_history_clear_tv)
    private val search_history_layout: View get() = requireView().findViewById(R.id.search_history_layout)
    private val search_history_list: RecyclerView get() = requireView().findViewById(R.id.search_history_list)
    private val search_from_detail: View get() = requireView().findViewById(R.id.search_from_detail)
    private val seratch_tilte: View get() = requireView().findViewById(R.id.seratch_tilte)
    private val ll_no_search_history: View get() = requireView().findViewById(R.id.ll_no_search_history)
    private val lable_page: LablePage get() = requireView().findViewById(R.id.lable_page)
    /**
     * Created on first use; its data list is the in-memory history shown on screen.
     */
    private val mHistoryAdapter: HistoryAdapter by lazy { HistoryAdapter()}
    /**
     * Last pager fragment that received results in updateListView1.
     */
    private var nowPage: SearchEmailPagerFragment1? = null
    /**
     * Starts at ALL, which matches page index 0 of the label page.
     */
    var mType: SearchType = SearchType.ALL
    /**
     * Rewritten by the debounce filter on every settled text change, including to an empty string
     * when the box is blank.
     */
    var mCondition:String = ""
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives a single
         * fragment.
         */
        var hasRightSetHistory:Boolean = false
        fun newInstance(): SearchEmailFragment {
            return SearchEmailFragment()
        }
    }
    /**
     * Receives clicks only from the three views registered at the end of initSearchEdit.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.search_cancel -> {
                activity!!.finish()
            }
            R.id.search_content_clear -> {
                // Setting empty text also fires textChanges, so 500 ms later the filter sees blank
                // text and requests the history as well.
                search_content!!.setText("")
                search_content_clear!!.visibility = View.GONE
                showHistoryLayout()
            }
            R.id.search_history_clear_tv -> {
                // Passes null as the history list, the same call that elsewhere receives the
                // edited list.
                mPresenter!!.setHistory(null)
            }
        }
    }

    /**
     * Holds the text-change subscription so onDestroyView can stop it with the view.
     */
    private val mCompositeDisposable = CompositeDisposable()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.search_email_frag, container, false)

        return view
    }

    /**
     * initSearchEdit subscribes first; textChanges emits the current text right away, so about 500
     * ms after creation the filter runs on the initial, usually empty, text and loads the history.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_cancel.visible()
        initSearchEdit()
        initTabLayoutAndFragments()
        initSearchHistory()
    }

    private fun initSearchEdit() {
        // Typing "a", "ab", "abc" within 500 ms yields one emission, "abc", on the main thread.
        // All work happens inside the filter; subscribe() has no consumer for the values that pass
        // it.
        var disposable = RxTextView.textChanges(search_content)
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter {
                val right: Boolean = it.toString().trim().isNotEmpty()
                mCondition = it.toString().trim()
                // Set only for non-empty text, so the next tab switch records the current term.
                hasRightSetHistory = right
                if (right) {

                    // right方法执行的是搜索操作
                    search_content_clear.visible()
                    hideHistoryLayout()
                    // Queries with the tab type currently selected, not always ALL.
                    mPresenter?.getEmails(mType,mCondition)
                    //如果进入到搜索列表，则将搜索词记录一下
                    setTrueHistory()
                } else {
                    search_content_clear.gone()
                    mPresenter?.getHistory()
                }
                it.toString().trim().isNotEmpty()
            }
            .subscribe()
        mCompositeDisposable.add(disposable)
        // On Enter key release with non-blank text, records mCondition in history; returning false
        // lets the key event continue to normal handling.
        search_content?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (search_content!!.text.toString().trim().isNotEmpty()) {
                        setTrueHistory()
                    }
                }
            }
            false
        }
        // The IME search action re-runs the query with the latest debounced term and returns false
        // so the default editor action handling still runs.
        search_content?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter?.getEmails(mType,mCondition)
                return@OnEditorActionListener false
            }
            false
        })
        search_cancel.setOnClickListener(this)
        search_content_clear.setOnClickListener(this)
        search_history_clear_tv.setOnClickListener(this)
    }

    /**
     * 初始化搜索历史列表
     */
    private fun initSearchHistory() {
        search_history_list?.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL
            )
        )
        search_history_list?.adapter = mHistoryAdapter
    }

    /**
     * Keeps a most-recent-first list of at most five terms. An existing term moves to the front:
     * [a,b,c,d,e] with c gives [c,a,b,d,e]. A new term drops index 4 first: [a,b,c,d,e] with f
     * gives [f,a,b,c,d]. The adapter's own list is changed and no adapter notify call is made
     * here.
     */
    fun setTrueHistory(){
        val dataSource = mHistoryAdapter.data
        if (dataSource.contains(mCondition)) {
            dataSource.remove(mCondition)
            dataSource.add(0, mCondition)
        } else {
            if (dataSource.size >= 5) {
                dataSource.removeAt(4)
            }
            dataSource.add(0, mCondition)
        }
        mPresenter?.setHistory(dataSource)
        // Cleared so later tab switches do not record the same term again until the filter sees a
        // new non-blank text.
        hasRightSetHistory = false
    }
    /**
     * 加载邮件列表
     */
    private fun initTabLayoutAndFragments() {
        search_from_detail.gone()
        // Pages are added in the order ALL, SUBJECT, RECIPIENT, SENDER, giving indices 0 to 3; the
        // tab listener and updateListView1 both depend on this order.
        val fragmentAll = SearchEmailPagerFragment1.newInstance(this,SearchType.ALL)
        var fragmentSubject = SearchEmailPagerFragment1.newInstance(this, SearchType.SUBJECT)
        var fragmentRecipent = SearchEmailPagerFragment1.newInstance(this, SearchType.RECIPIENT)
        var fragmentSender = SearchEmailPagerFragment1.newInstance(this, SearchType.SENDER)
        lable_page!!.addPage(context!!.resources.getString(R.string.filter_all),fragmentAll)
            .addPage(context!!.resources.getString(R.string.filter_subject),fragmentSubject)
            .addPage(context!!.resources.getString(R.string.filter_recipient),fragmentRecipent)
            .addPage(context!!.resources.getString(R.string.filter_sender),fragmentSender)
            .setOnSelectedChange(object : Consumer<Int>{
                // Queries with the new type before storing it in mType; a null or out-of-range
                // position only reaches the history check below.
                override fun accept(position: Int?) {
                    when(position){
                        0 -> {
                            mPresenter!!.getEmails(SearchType.ALL,mCondition)
                            mType = SearchType.ALL
                        }
                        1 -> {
                            mPresenter!!.getEmails(SearchType.SUBJECT,mCondition)
                            mType = SearchType.SUBJECT
                        }
                        2 -> {
                            mPresenter!!.getEmails(SearchType.RECIPIENT,mCondition)
                            mType = SearchType.RECIPIENT
                        }
                        3 -> {
                            mPresenter!!.getEmails(SearchType.SENDER,mCondition)
                            mType = SearchType.SENDER
                        }
                    }
                    // The first tab switch after a fresh non-blank query also records the term in
                    // history.
                    if(hasRightSetHistory){
                        setTrueHistory()
                    }
                }
            })
            .setPage(4)
            .create(childFragmentManager)
        // -1 is MATCH_PARENT for the width; 90 is a height in raw pixels.
        lable_page!!.mOptionsContainer.layoutParams = LinearLayout.LayoutParams(-1, 90)
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    /**
     * Supplies the presenter implementation used through mPresenter.
     */
    override fun initPresenter(): SearchEmailPresenter? {
        return SearchEmailPresenterImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the subscription but leaves the container usable, so a recreated view
        // can add a new one.
        mCompositeDisposable.clear()
    }

    /**
     * History and results are shown alternately: one visible means the other is gone.
     */
    private fun showHistoryLayout() {
        search_history_layout.visible()
        lable_page.gone()
    }

    private fun hideHistoryLayout() {
        search_history_layout.gone()
        lable_page.visible()
    }

    /**
     * Inner so each row can reach the search box, mCondition, mType and the presenter.
     */
    inner class HistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_list_item) {
        override fun convert(viewHolder: BaseViewHolder, history: String) {
            viewHolder.setText(R.id.search_history, history).setOnClickListener(R.id.search_history,
                View.OnClickListener {
                    // Setting the text also fires the debounced watcher, which about 500 ms later
                    // runs the query again and records the term via setTrueHistory.
                    search_content!!.setText(history)
                    mCondition = history
                    mPresenter!!.getEmails(mType, mCondition)
                })
                .setOnClickListener(
                    R.id.search_history_clear_icon,
                    View.OnClickListener {
                        // data is the adapter's live list, so the removal changes what the adapter
                        // holds before the presenter gets it.
                        var dataSource: MutableList<String> = data
                        dataSource.remove(history)
                        mPresenter?.setHistory(dataSource)
                    })
        }
    }

    /**
     * A null type is ignored; otherwise the type maps to the page index used when the pages were
     * added, and a null page is skipped.
     */
    override fun updateListView1(flag: SearchType?, content:String) {
        if(flag == null){
            return
        }
        val fragment = when(flag){
            SearchType.ALL -> lable_page!!.getFragment(0) as SearchEmailPagerFragment1?
            SearchType.SUBJECT -> lable_page!!.getFragment(1) as SearchEmailPagerFragment1?
            SearchType.RECIPIENT -> lable_page!!.getFragment(2) as SearchEmailPagerFragment1?
            SearchType.SENDER -> lable_page!!.getFragment(3) as SearchEmailPagerFragment1?
        }
        if (fragment != null) {
            nowPage = fragment
            fragment.updateListView(content)
        }
    }

    /**
     * Null or empty input hides the title and clear button and shows the empty state. Otherwise
     * null and empty entries are dropped, e.g. ["", "x"] becomes ["x"] and shows the title, while
     * ["", ""] becomes empty and shows the empty state.
     */
    override fun updateHistory(list: List<String>?) {
        if(list == null || list.isEmpty()){
            search_history_clear_tv.gone()
            seratch_tilte.gone()
            ll_no_search_history.visible()
            mHistoryAdapter.setNewData(list)
        }else{
            val tempHistorys: MutableList<String> = ArrayList()
            for (history in list) {
                if(!history.isNullOrEmpty()){
                    tempHistorys.add(history)
                }
            }
            if(tempHistorys.isEmpty()){
                seratch_tilte!!.visibility = View.GONE
                search_history_clear_tv!!.visibility = View.GONE
                ll_no_search_history!!.visibility = View.VISIBLE
            }else{
                seratch_tilte!!.visibility = View.VISIBLE
                search_history_clear_tv!!.visibility = View.VISIBLE
                ll_no_search_history!!.visibility = View.GONE
            }
            // The filtered copy becomes the adapter's list, which setTrueHistory and the delete
            // icon then edit in place.
            mHistoryAdapter.setNewData(tempHistorys)
        }
    }

}
