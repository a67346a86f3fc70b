package com.peldetor.todo.main

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.emoji.EmotionSpanUtil
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TimeUtil
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.ActivityTodoBrowserBinding
import com.peldetor.todo.TodoShadowPopupView
import com.peldetor.todo.data.TodoDataUtil
import com.peldetor.todo.data.bean.TodoContentModel

/**
 * 待办浏览界面
 */
class TodoFragment : BaseFragment<TodoPresenter>(), TodoPresenter.TodoView {

    companion object {
        fun newInstance() = TodoFragment()
    }

    /**
     * Assigned first thing in onCreateView; every other method here reads it, so none may run
     * before the view is created. It is internal so classes in the module holding the fragment can
     * reach the views.
     */
    internal lateinit var mBinding: ActivityTodoBrowserBinding

    private lateinit var titleView: TextView
    private lateinit var arrow: View

    /**
     * Built lazily on the first showScreeningPopupWindow call and then reused, so its callbacks
     * are registered only once.
     */
    var popupView: TodoShadowPopupView? = null

    /**
     * Page size sent with every getTodoList call, both for a full refresh and for loading the next
     * page.
     */
    private val TODO_ROWS = 20
    /**
     * Current list mode; starts as unfinished and is changed only by the popup's selection
     * callback.
     */
    private var mType = TodoType.UN_FINISHED
    internal val mClickPoint = Point() // 单击点
    internal lateinit var mMyAdapter: TodoFragment.TodoMyAdapter
    private lateinit var mPublishAdapter: TodoFragment.TodoPublishAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initTopBar looks up views in its root.
        mBinding = ActivityTodoBrowserBinding.inflate(inflater)
        initTopBar(mBinding.root)
        // The base call still runs, but its returned view is ignored; the binding root is what
        // this fragment returns.
        super.onCreateView(inflater, container, savedInstanceState)

        // initView must come before initData, because the presenter's answer to refreshList writes
        // into the adapters, which are lateinit and created in initView.
        initView()
        initData()

        return mBinding.root
    }

    /**
     * The title text and the arrow icon each get their own TitleClickListener, so tapping either
     * opens the same filter popup.
     */
    private fun initTopBar(view: View) {
        titleView = view.findViewById(R.id.title)
        titleView.setOnClickListener(TitleClickListener(this))

        view.findViewById<View>(R.id.iv_add_todo)
            .setOnClickListener(AddClickListener(this))

        view.findViewById<View>(R.id.iv_search_todo)
            .setOnClickListener(SearchClickListener(this))

        arrow = view.findViewById(R.id.iv_arrow)
        arrow.setOnClickListener(TitleClickListener(this))
        mBinding.leftImg.setOnClickListener(LeftClickListener(this))
    }

    private fun initView() {
        // Both lists start empty, are vertical and share the same load-more listener class;
        // updateMyTodo and updatePublish decide which one is visible.
        mBinding.todoMyList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mMyAdapter = TodoMyAdapter(ArrayList())
        mBinding.todoMyList.adapter = mMyAdapter
        mBinding.todoMyList.addOnScrollListener(LoadMoreScrollListener())

        mBinding.todoPublishList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mPublishAdapter = TodoPublishAdapter(ArrayList())
        mBinding.todoPublishList.adapter = mPublishAdapter
        mBinding.todoPublishList.addOnScrollListener(LoadMoreScrollListener())
    }

    private fun initData() {
        refreshList()
    }

    /**
     * 显示筛选菜单
     */
    internal fun showScreeningPopupWindow() {
        // First call only: build the popup anchored to the top bar and hook its show and dismiss
        // events.
        if (popupView == null) {
            popupView = XPopup.Builder(context)
                .atView(mBinding.topRl)
                .setPopupCallback(object : SimpleCallback() {
                    // Before showing, the popup is told the current mode so it can mark it, and
                    // the arrow turns 180 degrees; beforeDismiss turns it back to 0.
                    override fun beforeShow(popupView: BasePopupView?) {
                        if (popupView is TodoShadowPopupView) {
                            popupView.checkPosition(mType.value())
                        }

                        arrow.animate().rotation(180f)
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        arrow.animate().rotation(0f)
                    }
                })
                .asCustom(TodoShadowPopupView(context!!)) as TodoShadowPopupView

            popupView?.setCallBack(object : TodoShadowPopupView.MyPopCallBack {
                override fun popDateCallBack(position: Int, contentTypeStr: String) {
                    // Position 1 selects finished, 2 selects posted-by-me, and any other value,
                    // including 0, selects unfinished. For example, position 2 sets PUBLISH,
                    // tracks the tab switch, shows contentTypeStr as the title and reloads from
                    // the first page.
                    when (position) {
                        1 -> {
                            mType = TodoType.FINISHED
                            EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_finished))
                        }
                        2 -> {
                            mType = TodoType.PUBLISH
                            EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_i_posted))
                        }
                        else -> {
                            mType = TodoType.UN_FINISHED
                            EventTrace.track("to_do_top_tab_switch", "tab_name", getString(R.string.todo_unfinished))
                        }
                    }

                    titleView.text = contentTypeStr
                    refreshList()
                }
            })
        }

        // A tap while the popup is already open does nothing.
        if (popupView!!.isShow) {
            return
        }

        popupView?.show()
    }

    /**
     * 刷新我的待办
     */
    override fun updateMyTodo(todos: List<TodoContentModel>) {
        mBinding.todoMyList.visibility = View.VISIBLE
        mBinding.todoPublishList.visibility = View.GONE
        val includeNoDataLayout = mBinding.includeNoDataLayout
        if (todos.isEmpty()) {
            mBinding.todoMyList.visibility = View.GONE
            includeNoDataLayout.visibility = View.VISIBLE
        } else {
            mBinding.todoMyList.visibility = View.VISIBLE
            includeNoDataLayout.visibility = View.GONE

            // replaceData swaps in the whole list given, so the caller must pass every row to
            // show, not only the newest page.
            mMyAdapter.replaceData(todos)
            mMyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新我发布的
     */
    override fun updatePublish(todos: List<TodoDetailResult>) {
        mBinding.todoMyList.visibility = View.GONE
        mBinding.todoPublishList.visibility = View.VISIBLE

        val includeNoDataLayout = mBinding.includeNoDataLayout
        if (todos.isEmpty()) {
            mBinding.todoPublishList.visibility = View.GONE
            includeNoDataLayout.visibility = View.VISIBLE
        } else {
            mBinding.todoPublishList.visibility = View.VISIBLE
            includeNoDataLayout.visibility = View.GONE

            // Header positions are recorded during convert for the old data; clearing them first
            // keeps getNotContent from counting stale positions, which would shift the tag colors.
            mPublishAdapter.resetNotContent()
            mPublishAdapter.replaceData(todos)
            mPublishAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新列表
     */
    override fun refreshList() {
        // The page is reset before the request, so a refresh always starts from the first page;
        // the load-more listener skips this reset.
        mPresenter.resetPage()
        mPresenter.getTodoList(mType, TODO_ROWS)
    }

    override fun showError(message: String?) {
        ToastUtils.showToast(message)
    }

    override fun initPresenter(): TodoPresenter {
        // The presenter is created with the fragment's current context.
        return TodoPresenterImpl(context)
    }

    /**
     * 我的待办
     */
    inner class TodoMyAdapter(todos: MutableList<TodoContentModel>?) :
        BaseQuickAdapter<TodoContentModel, BaseViewHolder>(R.layout.todo_list_item, todos) {
        /**
         * Gives listener classes built with this adapter a path back to the fragment.
         */
        internal val fragment: TodoFragment get() = this@TodoFragment

        /**
         * Tag colors cycle through four resources, chosen by row position.
         */
        private val NUM = 4
        override fun convert(helper: BaseViewHolder, todo: TodoContentModel?) {
            if (todo != null) {
                // Remainder of the row position by 4: position 5 gives 1, which equals NUM - 3, so
                // the row gets the second color. Remainders 0 to 3 each match one branch.
                val i = helper.adapterPosition % NUM
                val view = helper.getView<View>(R.id.todo_item_tag)
                val dra = GradientDrawable()
                // Corner radius of 2dp, converted to pixels for this screen.
                dra.cornerRadius = ScreenUtils.dp2px(context, 2f).toFloat()
                when {
                    i == 0 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_1))
                    i == NUM - 3 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_2))
                    i == NUM - 2 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_3))
                    i == NUM - 1 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_4))
                }
                view.background = dra

                val delLayout = helper.getView<LinearLayout>(R.id.todo_item_del_layout)
                // Rows are recycled and delAnimator makes this layout visible, so each bind hides
                // it again.
                delLayout.visibility = View.GONE

                val content = helper.getView<TextView>(R.id.todo_item_handlers)
                content.visibility = View.GONE

                // 处理已完成还是未完成的时间及字体状态
                val timeView = helper.getView<TextView>(R.id.todo_item_content)
                // Finished rows show the update time, grey text and strike-through, added by
                // OR-ing the paint flag; unfinished rows show the creation time, the normal color,
                // and clear the flag with AND of its inverse.
                if (mType == TodoType.FINISHED) { // 已完成的
                    helper.setText(R.id.todo_item_time,
                        TimeUtil.formatChattingTime(context, todo.updateDateLong))

                    timeView.setTextColor(Color.parseColor("#9A9E9E"))
                    val paint = timeView.paint
                    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                if (mType == TodoType.UN_FINISHED) { // 未完成的
                    helper.setText(R.id.todo_item_time,
                        TimeUtil.formatChattingTime(context, todo.createDateLong))

                    timeView.setTextColor(context!!.resources.getColor(R.color.text_color_1))
                    val paint = timeView.paint
                    paint.flags = paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                // 表情处理
                val motionSpannable = EmotionSpanUtil.getInstance()
                    .getMotionSpannable(todo.content, timeView)
                // The content is set through the emoji helper, so emoji codes in the text appear
                // as images.
                timeView.text = motionSpannable

                // CheckBox选中状态
                helper.setChecked(
                    R.id.todo_item_checkbox,
                    TodoDataUtil.isFinish(todo.process)
                )

                // 点击事件
                helper.setOnClickListener(R.id.todo_item_checkbox,
                    TodoCheckClickListener(this, helper, todo))
                // The area around the checkbox gets its own listener class, separate from the
                // checkbox's, so taps next to the box are handled as well.
                helper.setOnClickListener(R.id.todo_item_checkbox_layout,
                    TodoCheckClickListenerTwo(this, helper, todo))
                helper.setOnClickListener(R.id.todo_item,
                    TodoDetailClickListener(this, todo))
                // The whole row takes long presses and touches; the touch listener receives the
                // fragment rather than the adapter.
                helper.itemView.setOnLongClickListener(TodoLongClickListener(this, todo, helper))
                helper.itemView.setOnTouchListener(TodoMyTouchListener(this@TodoFragment))
            }
        }

        /**
         * 勾选事件
         */
        internal fun checkEvent(helper: BaseViewHolder, todo: TodoContentModel) {
            helper.setChecked(
                R.id.todo_item_checkbox,
                TodoDataUtil.isFinish(todo.process)
            )

            // A finished item opens a sheet offering to mark it unfinished; an unfinished item
            // goes down the finish path below.
            if (TodoDataUtil.isFinish(todo.process)) { // 点击已完成时会触发BottomSheet
                showBottomSheet(helper, todo)
            } else { // 点击未完成
                // On the first finish ever, the flag is stored at once and a confirm dialog is
                // shown, so the dialog appears only once even if cancelled; later taps finish
                // directly.
                if (!MFSPHelper.getBoolean("first_to_do_finish_tip", false)) {
                    MFSPHelper.setBoolean("first_to_do_finish_tip", true)

                    PeldetorAlertDialog.Builder(context)
                        .setTitle(getString(R.string.todo_first_finish_tip))
                        .setCancel(getString(R.string.cancel))
                        .setOnCancelListener { dialog, _ -> dialog.dismiss() }
                        .setConfirm(getString(R.string.confirm))
                        .setConfirmListener(TodoCheckDialogListener(this, todo, helper))
                        .create()
                        .show()
                } else {
                    // Asks the presenter to mark the item finished; the listener gets the row and
                    // item to update them with the result.
                    mPresenter.dealTodo(todo.handleId, TodoDealType.FINISHED,
                        TodoCheckDealListener(this, helper, todo))

                    val map = HashMap<String, Any>(1)
                    map["function_direction"] = "待办"
                    // True only when the item's creator id equals the current user id.
                    map["is_creater"] = TextUtils.equals(todo.createBy, CommonHelper.getUserId())
                    EventTrace.track("to_do_done", map)
                }
            }
        }

        /**
         * 删除动画
         */
        internal fun delAnimator(helper: BaseViewHolder, todo: TodoContentModel) {
            // The delete layout is sized to the content text: same height, and its width animates
            // from 0 to the content width over 300 ms.
            val content = helper.getView<TextView>(R.id.todo_item_content)
            val width = content.width
            val height = content.height

            val view = helper.getView<LinearLayout>(R.id.todo_item_del_layout)
            view.visibility = View.VISIBLE
            // Assumes the delete layout's parent is a RelativeLayout; any other parent makes this
            // cast throw.
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.height = height
            view.layoutParams = params

            // ObjectAnimator finds the trueWidth setter through reflection by this name, so
            // renaming the ViewWrapper property silently stops the animation.
            val animator =
                ObjectAnimator.ofInt(ViewWrapper(view), "trueWidth", 0, width)
            animator.duration = 300
            animator.addListener(TodoDelAnimatorListener(this, todo, helper))
            animator.start()
        }

        /**
         * The sheet has two entries: index 0 marks the item unfinished and index 1 cancels;
         * clickEvent handles both.
         */
        private fun showBottomSheet(helper: BaseViewHolder, todo: TodoContentModel) {
            val builder = PeldetorBottomDialog.Builder(context)
            builder.addSheet(R.string.todo_first_un_finish_tip)
            builder.addSheet(R.string.team_quit_cancel)
            builder.setShadow(true)
            val bottomSheet = builder.create()
            bottomSheet.show()

            bottomSheet.setOnItemClickListener(TodoMyBottomSheetItemListener(this, helper, todo, bottomSheet))
        }

        /**
         * Called with the index of the tapped sheet entry: 0 asks the presenter to mark the item
         * unfinished and records the event, 1 just closes the sheet, and any other index does
         * nothing.
         */
        internal fun clickEvent(helper: BaseViewHolder, todo: TodoContentModel, bottomSheet: PeldetorBottomDialog, position: Int) {
            when (position) {
                0 -> {
                    mPresenter.dealTodo(todo.handleId, TodoDealType.UN_FINISHED,
                        TodoClickDealListener(this, bottomSheet, todo, helper))

                    val maps = HashMap<String, Any>()
                    maps["function_direction"] = "待办"
                    maps["operate_type"] = "已完成待办标记为未完成"
                    EventTrace.track("to_do_add", maps)
                }
                1 -> bottomSheet.dismiss()
            }
        }
    }

    /**
     * 列表滑到底部时加载下一页
     */
    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Loads another page only when scrolling has stopped and the list cannot scroll further
         * down. Because resetPage is not called, the presenter continues from its current page
         * with the current mode.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                mPresenter.getTodoList(mType, TODO_ROWS)
            }
        }
    }

    /**
     * 自定义ViewWrapper
     */
    private class ViewWrapper(private val mTarget: View) {
        /**
         * Exposes the view's layout width as a property the animator can set; requestLayout makes
         * each new width take effect.
         */
        var trueWidth: Int
            get() = mTarget.layoutParams.width
            set(width) {
                mTarget.layoutParams.width = width
                mTarget.requestLayout()
            }
    }

    /**
     * 我发布的
     */
    inner class TodoPublishAdapter(data: MutableList<TodoDetailResult>?) :
        BaseMultiItemQuickAdapter<TodoDetailResult, BaseViewHolder>(data) {
        /**
         * Gives listener classes built with this adapter a path back to the fragment.
         */
        internal val fragment: TodoFragment get() = this@TodoFragment

        private val NUM = 4
        // 记录无内容的位置
        private val notContent = mutableListOf<TodoDetailResult>()
        /**
         * Positions of header rows, parallel to notContent. contains stops an item being recorded
         * twice when it is bound again.
         */
        private val indexs = mutableListOf<Int>()

        init {
            // Item type 0 is a spacer row, 1 is a title row and 2 is a normal to-do row.
            addItemType(0, R.layout.todo_publish_list_interval)
            addItemType(1, R.layout.todo_publish_list_title)
            addItemType(2, R.layout.todo_list_item)
        }

        override fun convert(helper: BaseViewHolder, item: TodoDetailResult?) {
            if (item == null) {
                return
            }

            val type = helper.itemViewType
            val position = helper.adapterPosition
            when (type) {
                0 -> addNotContent(item, position)
                1 -> {
                    helper.setText(R.id.todo_publish_list_title, item.title)
                    addNotContent(item, position)
                }
                2 -> {
                    // Only to-do rows count toward the color cycle. For example, with a spacer at
                    // 0, a title at 1 and rows at 2 to 4, position 3 has two headers above it, so
                    // i = 1 and it gets the second color. This relies on the headers above having
                    // been bound first.
                    val i = (position - getNotContent(position)) % NUM

                    val view = helper.getView<View>(R.id.todo_item_tag)
                    val dra = GradientDrawable()
                    dra.cornerRadius = ScreenUtils.dp2px(context, 2f).toFloat()
                    when {
                        i == 0 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_1))
                        i == NUM - 3 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_2))
                        i == NUM - 2 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_3))
                        i == NUM - 1 -> dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_4))
                    }
                    // Deleted items override the cycled color with a fifth color.
                    if (item.isDeleted) {
                        dra.setColor(context!!.resources.getColor(R.color.todo_item_tag_color_5))
                    }
                    view.background = dra

                    val checkLayout = helper.getView<View>(R.id.todo_item_checkbox_layout)
                    // Posted rows have no checkbox, show who handles the item, and get a 16dp left
                    // margin in place of the checkbox.
                    checkLayout.visibility = View.GONE
                    val handlerView = helper.getView<TextView>(R.id.todo_item_handlers)
                    handlerView.visibility = View.VISIBLE

                    // 处理已完成还是未完成的时间及字体状态
                    val timeView = helper.getView<TextView>(R.id.todo_item_content)

                    val view1 = helper.getView<RelativeLayout>(R.id.todo_item_content_layout)
                    val params = view1.layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin = ScreenUtils.dp2px(context, 16f)
                    view1.layoutParams = params

                    val todoDetailItem = item.todoDetailItem
                    if (todoDetailItem != null) {
                        // In this list the finished styling follows each item's process, not
                        // mType, since the mode is always posted-by-me here.
                        if (TodoDataUtil.isFinish(todoDetailItem.process)) {
                            helper.setText(R.id.todo_item_time,
                                TimeUtil.formatChattingTime(context, todoDetailItem.updateDateLong))

                            timeView.setTextColor(Color.parseColor("#9A9E9E"))
                            val paint = timeView.paint
                            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            helper.setText(R.id.todo_item_time,
                                TimeUtil.formatChattingTime(context, todoDetailItem.createDateLong))

                            timeView.setTextColor(context!!.resources.getColor(R.color.text_color_1))
                            val paint = timeView.paint
                            paint.flags = paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }

                        // Handler
                        val memberList = todoDetailItem.memberList
                        // No members hides the handler text. One member shows that member's
                        // display name; with more, for example 3 members, the name and the count 3
                        // are formatted into the handler string.
                        if (memberList.isNullOrEmpty()) {
                            handlerView.visibility = View.GONE
                        } else {
                            handlerView.visibility = View.VISIBLE

                            val name = PetNameUtils.showName(memberList[0].nickName, memberList[0].petName)
                            val size = memberList.size
                            if (size > 1) {
                                val format = resources.getString(R.string.todo_item_handler_tip)
                                handlerView.text = String.format(format, name, size)
                            } else {
                                handlerView.text = name
                            }
                        }

                        // 表情处理
                        val motionSpannable = EmotionSpanUtil.getInstance()
                            .getMotionSpannable(todoDetailItem.content, timeView)
                        timeView.text = motionSpannable

                        helper.setOnClickListener(R.id.todo_item,
                            TodoPublishDetailClickListener(this, todoDetailItem, helper, timeView, handlerView))

                        helper.itemView.setOnLongClickListener(
                            TodoPublishMoreClickListener(this, todoDetailItem))
                    }

                    helper.itemView.setOnTouchListener(TodoMyTouchListener(this@TodoFragment))
                }
            }
        }

        /**
         * Records a spacer or title item and its position the first time it is bound.
         */
        private fun addNotContent(item: TodoDetailResult, position: Int) {
            if (!notContent.contains(item)) {
                notContent.add(item)
                indexs.add(position)
            }
        }

        /**
         * Counts recorded header positions strictly before position; for example, headers at 0 and
         * 1 with position 3 give 2.
         */
        private fun getNotContent(position: Int): Int {
            var i = 0
            indexs.forEach {
                if (position > it) {
                    i++
                }
            }
            return i
        }

        /**
         * Must run before the adapter gets new data, as updatePublish does, so positions from the
         * old data are not counted.
         */
        fun resetNotContent() {
            notContent.clear()
            indexs.clear()
        }
    }
}
