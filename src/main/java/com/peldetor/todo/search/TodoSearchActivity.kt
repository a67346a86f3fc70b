/*
 * Lets the user search to-dos by keyword. Typing shows a clear button, and pressing the keyboard's
 * search action trims the input and passes it to the presenter. The presenter answers through
 * updateTodoList, which shows either the result list or the no-data layout. mKey is shared between
 * the search action and the adapter, so rows are highlighted against the last submitted key.
 * Tapping a row tracks an event and opens that to-do's detail screen.
 */
package com.peldetor.todo.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseActivity
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.ActivityTodoSearchBinding
import com.peldetor.im.utils.SearchMatcherUtil
import com.peldetor.todo.detail.TodoDetailActivity
import com.peldetor.todo.search.data.SimpleTodo

/**
 * 待办搜索
 */
class TodoSearchActivity : BaseActivity<TodoSearchPresenter>(), TodoSearchPresenter.TodoSearchView, View.OnClickListener {

    private lateinit var mBinding: ActivityTodoSearchBinding
    lateinit var mSearch: EditText
    lateinit var mSearchClear: ImageView
    lateinit var mTodoList: RecyclerView
    lateinit var mNoDataLayout: View
    private lateinit var mTodoAdapter: TodoAdapter
    /**
     * Last submitted trimmed key. It is set only by the search action and read when rows bind, so
     * editing the box without searching keeps the old key for highlighting.
     */
    private var mKey = ""


    companion object {

        @JvmStatic
        fun start(context: Activity) {
            val starter = Intent(context, TodoSearchActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * Only the cancel button is registered here, and it closes the screen the same way as the back
     * key.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_cancel -> {
                onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        mBinding = ActivityTodoSearchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }


    /**
     * Needs mBinding to be inflated first, because every lookup goes through its root. The list
     * and the empty view both start hidden until a search returns.
     */
    fun initView() {
        mSearch = mBinding.root.findViewById(R.id.search_content)
        mSearchClear = mBinding.root.findViewById(R.id.search_content_clear)
        mTodoList = mBinding.root.findViewById(R.id.todo_search_list)
        mNoDataLayout = mBinding.root.findViewById(R.id.no_data_layout)
        mBinding.root.findViewById<View>(R.id.search_cancel).setOnClickListener(this)

        mTodoList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mTodoAdapter = TodoAdapter(arrayListOf())
        mTodoList.adapter = mTodoAdapter
        mTodoList.visibility = View.GONE
        mNoDataLayout.visibility = View.GONE

        mSearch.hint = resources.getString(R.string.todo_search_hint_tip)
        // The lambda returns true for every editor action, so each action is reported as handled,
        // whether or not it is the search action.
        mSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKey = mSearch.text.toString().trim()
                // Input made only of spaces trims to nothing, so it shows a toast instead of
                // searching. Searches always pass null for sourceIds.
                if (TextUtils.isEmpty(mKey)) {
                    showError(resources.getString(R.string.todo_search_key_tip))
                } else {
                    mPresenter.searchTodo(mKey, null)
                }
            }
            true
        }

        mSearch.addTextChangedListener(object : SimpleTextWater() {

            override fun afterTextChanged(s: Editable) {
                // Clearing the box, or leaving only spaces, hides both the list and the empty view
                // and returns the screen to its starting state. INVISIBLE keeps the clear icon's
                // layout space.
                val content = s.toString().trim()
                if (!TextUtils.isEmpty(content))
                    mSearchClear.visibility = View.VISIBLE
                else {
                    mSearchClear.visibility = View.INVISIBLE
                    mTodoList.visibility = View.GONE
                    mNoDataLayout.visibility = View.GONE
                }
            }
        })
        // Setting empty text triggers afterTextChanged above, which does the hiding.
        mSearchClear.setOnClickListener { mSearch.setText("") }
    }


    override fun initPresenter(): TodoSearchPresenter {
        return TodoSearchPresenterImpl()
    }


    /**
     * Dismisses whatever dialog the shared DialogUtils instance holds before the activity is torn
     * down.
     */
    override fun onDestroy() {
        DialogUtils.getInstants().dismiss()
        super.onDestroy()
    }


    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }


    /**
     * A null or empty result hides the list without clearing the adapter. A non-empty result
     * replaces the adapter's data wholesale.
     */
    override fun updateTodoList(todos: List<SimpleTodo>?) {
        if (!todos.isNullOrEmpty()) {
            mNoDataLayout.visibility = View.GONE
            mTodoList.visibility = View.VISIBLE
            mTodoAdapter.replaceData(todos)
            mTodoAdapter.notifyDataSetChanged()
        } else {
            mTodoList.visibility = View.GONE
            mNoDataLayout.visibility = View.VISIBLE
        }
    }


    inner class TodoAdapter(todos: List<SimpleTodo>) : BaseQuickAdapter<SimpleTodo, BaseViewHolder>(R.layout.todo_search_list_item, todos) {

        override fun convert(helper: BaseViewHolder, todo: SimpleTodo) {
            // The content is first cut around the key by getCutOff, and then its first match is
            // highlighted in a fixed colour.
            helper.setText(R.id.todo_search_content, getSpannableStringBuilder(SearchMatcherUtil.getCutOff(todo.content, mKey), mKey))
                    .setOnClickListener(R.id.todo_search_item, View.OnClickListener {
                        EventTrace.track("click_search_result", "content_type", "待办")
                        TodoDetailActivity.start(this@TodoSearchActivity, todo.todoId)
                    })
        }

        private fun getSpannableStringBuilder(text: String, key: String): SpannableStringBuilder {
            return SpannableStringBuilder.valueOf(SearchMatcherUtil.getFirstMatchSpannable(text, key, "#27DFB0"))
        }
    }
}
