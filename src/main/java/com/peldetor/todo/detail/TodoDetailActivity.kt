package com.peldetor.todo.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.emoji.EmotionSpanUtil
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.common.emoji.view.EmotionView
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.imagepick.model.MediaInfo
import com.briroza.platform.common.kpswitcher.util.KPSwitchConflictUtil
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout
import com.briroza.platform.common.panel.MorePanelManger
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TimeUtil
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.UploadDialog
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog
import com.rxjava.rxlife.RxLife
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.calendar.databinding.ActivityTodoDetailBinding
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.todo.create.TodoCreateActivity
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.data.monitor.TodoMonitor
import com.peldetor.todo.detail.comment.TodoComment
import com.peldetor.todo.detail.comment.TodoCommentResult
import com.peldetor.todo.main.TodoDealType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File
import com.peldetor.path.LibTodo

/**
 * ARouter registers the activity under this path; onCreate injects the instance before it reads
 * anything else.
 */
@Route(path = LibTodo.activity_todo_todoDetail)
class TodoDetailActivity : BaseActivity<TodoDetailPresenter>(), TodoDetailPresenter.TodoDetailView {
    lateinit var mCommentList: RecyclerView
    private lateinit var mHandlerAdapter: TodoHandlerAdapter
    lateinit var mContentInputEdt: EditText
    private lateinit var mTopBar: TopBar
    internal lateinit var mEmotionView: EmotionView
    private var mIsKeyboardIsShow: Boolean = false
    /**
     * Side in pixels of each handler avatar, set by initHeader as (screen width − 102dp) /
     * HANDLER_NUM. For example, a 1080px screen at density 3 gives (1080 − 306) / 8 = 96 after
     * integer division.
     */
    private var mHandlerIconWidth: Int = 0
    /**
     * Full copy of the current members. The handler adapter shows at most HANDLER_NUM of them, and
     * this size decides whether the last slot becomes a "more" icon.
     */
    private var mMembers: MutableList<TodoMemberModel?>? = null
    /**
     * Holds only the most recent upload dialog; showDialog replaces it on each new upload.
     */
    private var mDialog: UploadDialog? = null
    private var scheduleId: String? = null
    private var fromSchedule: Boolean = false
    /**
     * Keeps the listeners, the panels and the ScheduleMonitor subscription to one setup, because
     * onNewIntent calls initView again.
     */
    private var mViewInited = false
    private lateinit var mCommentAdapter: TodoCommentAdapter
    private lateinit var mHeader: TodoCommentResult
    private lateinit var mBinding: ActivityTodoDetailBinding
    private lateinit var mChatSend: ImageView
    private lateinit var mChatRoot: LinearLayout
    private lateinit var mChatBar: View
    private lateinit var mPanelRoot: KPSwitchPanelLinearLayout
    private lateinit var mMorePlusSwitcher: ImageView  //加号
    private lateinit var mEmojiTextSwitcher: ImageView  //表情按钮
    private lateinit var mEmojPanel: FrameLayout    //表情面板
    private lateinit var mMorePanel: FrameLayout        //“+”面板
    var mTodoId: String? = null
    var mIsCreate = false
    /**
     * Set from delFlag in updateTodoDetail; updateTodoMembers reads it to keep the chat bar and
     * checkbox hidden for deleted to-dos.
     */
    var mIsDelete = false
    var mTodoContent: String? = null
    /**
     * Creation time in milliseconds from the latest detail; 0 until a detail arrives.
     */
    var mTodoTime = 0L
    /**
     * super gets null instead of savedInstanceState, so no saved state is handed to the base
     * class. The order matters: the binding and the adapter must exist before initData starts
     * requests whose answers fill them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hasStatus(false)
        super.onCreate(null)
        ARouter.getInstance().inject(this)
        mBinding = ActivityTodoDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar(this)
        initView()
        initData()
    }

    /**
     * setIntent makes initData read the new extras. initView builds a new adapter with a fresh
     * header, while the guard in initView keeps the listeners from being added twice.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initTopBar(this)
        initView()
        initData()
    }

    /**
     * Inflates a new TopBar on each call. The "more" image on the right is shown or hidden later
     * by updateTodoDetail.
     */
    private fun initTopBar(activity: Activity) {
        mTopBar = TopBar.inflate(activity)
        mTopBar.leftImg(R.drawable.top_back_black, TopBarBackClick(this)).title(R.string.todo).rightImg(R.drawable.ic_share_schedule, TopBarForwardClick(this)).hide(TopBar.BOTTOM_DIVER)
    }

    /**
     * Everything above the mViewInited check runs on every call. It gives the list a new adapter
     * holding only the header item (type 1), and it hides the chat bar until a detail shows the
     * user is the creator or a handler.
     */
    fun initView() {
        mPanelRoot = mBinding.chatPanelRoot
        mChatRoot = mBinding.includeChatBar.root
        mContentInputEdt = mBinding.includeChatBar.todoChatEdt
        mChatBar = mBinding.todoChatBar
        mEmojiTextSwitcher = mBinding.includeChatBar.todoChatEmoji
        mMorePlusSwitcher = mBinding.includeChatBar.todoChatMore
        mChatSend = mBinding.includeChatBar.todoChatSend
        mEmojPanel = mBinding.todoPanelEmo.root
        mMorePanel = mBinding.todoPanelFuc.root
        mCommentList = mBinding.todoDetailNoteList
        mCommentList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val comments = ArrayList<TodoCommentResult>()
        // The same mHeader object is put back at position 0 each time updateComments rebuilds the
        // list.
        mHeader = TodoCommentResult(1)
        comments.add(mHeader)
        mCommentAdapter = TodoCommentAdapter(comments)
        mCommentList.adapter = mCommentAdapter
        mChatRoot.visibility = View.GONE
        mChatSend.visibility = View.GONE
        if (mViewInited) {
            return
        }
        mViewInited = true

        // The filter subtracts one from its argument, so the input accepts at most 999 characters.
        mContentInputEdt.filters = arrayOf<InputFilter>(MaxTextLengthFilter(1000))
        // Swaps the send button and the "+" button: any text shows send, and empty text shows "+".
        mContentInputEdt.addTextChangedListener(object : SimpleTextWater() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    mChatSend.visibility = View.GONE
                    mMorePlusSwitcher.visibility = View.VISIBLE
                } else {
                    mChatSend.visibility = View.VISIBLE
                    mMorePlusSwitcher.visibility = View.GONE
                }
            }
        })
        mChatSend.setOnClickListener(SendClick(this))
        initPanels()
        initScheduleMonitor()
    }

    /**
     * RxLife ties the subscription to this activity's lifecycle, and events are observed on the
     * main thread because the reloads update views.
     */
    private fun initScheduleMonitor() {
        ScheduleMonitor.scheduleMonitor.observeOn(AndroidSchedulers.mainThread()).`as`(RxLife.`as`(this)).subscribe(object : Consumer<ScheduleMonitor.Data> {
            override fun accept(data: ScheduleMonitor.Data) {
                // Only REFRESH matters here; it reloads the detail and comments for the current
                // mTodoId, and other event types are ignored.
                when (data.type) {
                    ScheduleMonitor.Type.REFRESH -> {
                        mPresenter.getTodoDetail(mTodoId)
                        mPresenter.getComments(mTodoId)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun initData() {
        mMembers = ArrayList()
        this.fromSchedule = intent.getBooleanExtra("from_schedule", false)
        if (this.fromSchedule) {
            this.scheduleId = intent.getStringExtra("scheduleId")
            mTodoId = intent.getStringExtra("todoId")
            mPresenter.setScheduleId(this.scheduleId)
        } else {
            mTodoId = intent.getStringExtra("todoId")
        }
        if (this.fromSchedule && mTodoId == null) {
            mPresenter.getScheduleDetail(this.scheduleId)
        } else {
            mPresenter.getTodoDetail(mTodoId)
            mPresenter.getComments(mTodoId)
        }
    }

    /**
     * Takes the id of the to-do related to the schedule and starts the same detail and comment
     * loads as initData.
     */
    override fun setRelationId(relationId: String?) {
        mTodoId = relationId
        mPresenter.getTodoDetail(mTodoId)
        mPresenter.getComments(mTodoId)
    }

    /**
     * 初始化面板
     */
    private fun initPanels() {
        //listen for keyboard, to update panel auto
        KeyboardUtil.attach(this, mPanelRoot, object : KeyboardUtil.OnKeyboardShowingListener {
            // Stores the keyboard state for onBackPressed and clears both switcher selections
            // whenever the keyboard appears.
            override fun onKeyboardShowing(isShowing: Boolean) {
                mIsKeyboardIsShow = isShowing
                XLog.d(TAG, String.format("Keyboard is %s", if (isShowing) "showing" else "hiding"))
                if (isShowing && mCommentAdapter.itemCount > 0) {
                    mEmojiTextSwitcher.isSelected = false
                    mMorePlusSwitcher.isSelected = false
                }
            }
        })
        // openOrClose true means switchView's panel opened, so only that trigger is marked
        // selected. False returns focus to the input and deselects both triggers.
        val clickListener = object : KPSwitchConflictUtil.SwitchClickListener {
            override fun onClickSwitch(switchView: View, openOrClose: Boolean) {
                if (openOrClose) {

                    changeMoreIvSelect(switchView)
                    changeEmojiIvSelect(switchView)
                } else {
                    mContentInputEdt.requestFocus()
                    mEmojiTextSwitcher.isSelected = false
                    mMorePlusSwitcher.isSelected = false
                }
                // mEmotionView is assigned in initEmojiPanel, after this listener is attached, so
                // the listener checks it before use.
                if (this@TodoDetailActivity::mEmotionView.isInitialized) {
                    mEmotionView.switchChangeRefresh(openOrClose)
                }
            }
        }
        // Pairs the emoji panel with the emoji button and the "+" panel with the plus button, all
        // sharing mPanelRoot and the input field.
        KPSwitchConflictUtil.attach(mPanelRoot, mContentInputEdt, clickListener, KPSwitchConflictUtil.SubPanelAndTrigger(mEmojPanel, mEmojiTextSwitcher), KPSwitchConflictUtil.SubPanelAndTrigger(mMorePanel, mMorePlusSwitcher))
        initEmojiPanel()
        initMorePanelList()
    }

    /**
     * 初始化表情面板内容
     */
    private fun initEmojiPanel() {
        // Builds the emoji grid inside mEmojPanel and binds it to the comment input.
        mEmotionView = EmotionView(mEmojPanel, false)
        mEmotionView!!.bindEditTextView(mContentInputEdt)
    }

    /**
     * 初始化“+”面板内容
     */
    private fun initMorePanelList() {
        // These mode ids go to MorePanelManger as they are; clicks on its items are handled by
        // MorePanelListener.
        val panelModeList = ArrayList<Int?>()
        panelModeList.add(100)
        panelModeList.add(101)
        panelModeList.add(105)
        MorePanelManger.getInstance().init(mMorePanel, panelModeList);
        MorePanelManger.getInstance().setOnItemClick(MorePanelListener(this));
    }

    /**
     * Shows edit, delete and cancel sheets; the tapped position goes to clickEvent, so the sheet
     * order must match its cases.
     */
    fun showBottomDialog() {
        val builder = PeldetorBottomDialog.Builder(this)
        builder.addSheet(R.string.edit)
        builder.addSheet(R.string.delete)
        builder.addSheet(R.string.cancel)
        builder.setShadow(true);
        val dialog = builder.create()
        dialog.show()
        dialog.setOnItemClickListener(object : PeldetorBottomDialog.OnItemClickListener {
            override fun onItemClick(position: Int, name: String?, view: View?) {
                clickEvent(position)
            }
        })
    }

    private fun clickEvent(position: Int) {
        when (position) {
            0 -> {
                if (this.fromSchedule) {
                    TodoCreateActivity.start(this@TodoDetailActivity, TodoCreateActivity.TodoType.MODIFY, mTodoId, true)
                } else {
                    TodoCreateActivity.start(this@TodoDetailActivity, TodoCreateActivity.TodoType.MODIFY, mTodoId)
                }
            }
            1 -> {
                val dialog = PeldetorAlertDialog.Builder(this).setTitle(R.string.sure_delete).setContent(R.string.todo_delete_confirm).setCancel(R.string.cancel).setConfirm(R.string.confirm).setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog?, view: View?) {
                        mPresenter.deleteTodo(mTodoId)
                    }
                })
                dialog.create().show()
            }
            else -> {
            }
        }
    }

    /**
     * Selects the emoji button only when it was the tapped trigger.
     */
    private fun changeEmojiIvSelect(view: View) {
        mEmojiTextSwitcher.setSelected(mEmojiTextSwitcher === view)
    }

    /**
     * Selecting "+" also takes focus off the input, so the "+" panel replaces the keyboard.
     */
    private fun changeMoreIvSelect(view: View) {
        if (mMorePlusSwitcher === view) {
            mMorePlusSwitcher.setSelected(true)
            mContentInputEdt.clearFocus()
        } else {
            mMorePlusSwitcher.setSelected(false)
        }
    }


    override fun initPresenter(): TodoDetailPresenter? {
        return TodoDetailPresenterImpl(this)
    }

    /**
     * DialogUtils' shared dialog is dismissed before the activity goes away.
     */
    override fun onDestroy() {
        DialogUtils.getInstants().dismiss()
        super.onDestroy()
        // The upload dialog is dismissed and its listener cleared so it no longer calls back into
        // this destroyed activity.
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog!!.clearListener()
        }
    }

    /**
     * Also used by MaxTextLengthFilter to warn when typed or pasted text gets cut.
     */
    override fun showError(message: String?) {
        ToastUtils.showToast(message)
    }

    /**
     * A first back press closes an open keyboard or panel, and only a press with both closed
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (mIsKeyboardIsShow || mPanelRoot.visibility == View.VISIBLE) {
            mEmojiTextSwitcher.isSelected = false
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot)
        } else {
            super.onBackPressed()
        }
    }

    override fun updateTodoDetail(detailItem: TodoContentModel?) {
        mCommentAdapter.updateTodoDetail(detailItem)
    }

    override fun updateTodoMembers(members: List<TodoMemberModel?>?) {
        mCommentAdapter.updateTodoMembers(members)
    }

    override fun updateTodoFiles(files: List<ScheduleDocumentBean?>?) {
        mCommentAdapter.updateTodoFiles(files)
    }

    /**
     * Rebuilds the list as the header followed by one type-2 item per comment; for example, 3
     * comments give 4 items. An empty list leaves only the header.
     */
    override fun updateComments(comments: List<TodoComment?>) {
        val results = ArrayList<TodoCommentResult>()
        results.add(mHeader)
        if (!comments.isEmpty()) {
            for (comment in comments) {
                val reslut = TodoCommentResult(2)
                reslut.todoComment = comment
                results.add(reslut)
            }
        }
        mCommentAdapter.replaceData(results)
        if (!comments.isEmpty()) {
            mCommentAdapter.notifyItemRangeChanged(1, results.size)
        }
    }

    /**
     * The text has the form "done/total", starting at "0/n" from showDialog.
     */
    override fun updateUploadNum(uploadNum: String?) {
        if (mDialog != null) {
            mDialog!!.setUploadNum(uploadNum)
        }
    }

    override fun hideUploadDialog() {
        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun updateTodoState(type: TodoDealType?) {
        mCommentAdapter.updateTodoState(type!!)
        TodoMonitor.emitterTodo(TodoMonitor.TodoType.CHANGE)
    }

    override fun hidePanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot)
    }

    /**
     * Results that are not OK are dropped, except for the member list, which reloads members and
     * comments even on cancel. The share request is handled before the data check, so share runs
     * even when no data came back. Codes 16 (files), REQUEST_START_RECORD (photo or video) and 17
     * (images) each start an upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_MEMBER_LIST) {
                mPresenter.getTodoMembers(mTodoId);
                mPresenter.getComments(mTodoId);
            }
            return
        }
        if (requestCode == REQUEST_START_SHARE) {
            mPresenter.share(mTodoId)
        }
        if (data == null) {
            return
        }

        if (requestCode == 16) {//文件
            val paths = data.getStringArrayListExtra("path")
            XLog.i(TAG, "select file size:" + (paths?.size))
            if (paths != null && !paths.isEmpty()) {
                // The dialog starts at "0/n" for n chosen files; for example, 3 files give "0/3".
                showDialog("0/" + paths.size)
            }
            mPresenter.addFileComment(mTodoId, paths)
        }
        // One capture result may carry a photo, a video or both; each existing file starts its own
        // one-item upload.
        if (requestCode == REQUEST_START_RECORD) {//短视频与照相
            val photoPath = data.getStringExtra("picture_path")
            if (!TextUtils.isEmpty(photoPath) && File(photoPath).exists()) {
                showDialog("0/1")
                mPresenter.addImageComment(mTodoId, listOf(photoPath))
            }
            val videoPath = data.getStringExtra("video_path")
            if (!TextUtils.isEmpty(videoPath) && File(videoPath).exists()) {
                data.getLongExtra("video_duration", 0)
                showDialog("0/1")
                mPresenter.addFileComment(mTodoId, listOf(videoPath))
            }
        }
        if (requestCode == 17) {//图片
            // Only the absolute paths of the chosen media are sent; an empty or missing list
            // uploads nothing.
            val info = data.getParcelableArrayListExtra<MediaInfo>("multi_media_list")
            if (info != null && !info.isEmpty()) {
                val paths = ArrayList<String>()
                for (mediaInfo in info) {
                    val path = mediaInfo.absolutePath
                    paths.add(path)
                }
                if (!paths.isEmpty()) {
                    showDialog("0/" + paths.size)
                }
                mPresenter.addImageComment(mTodoId, paths)
            }
        }
    }

    /**
     * Builds a new dialog on each call; its cancel button asks the presenter to cancel the upload,
     * and touches outside do not close it.
     */
    private fun showDialog(uploadNum: String) {
        mDialog = UploadDialog.Builder(this).setUploadNum(uploadNum).setOnCancelListener(object : UploadDialog.OnCancelListener {
            override fun onCancelClick() {
                mPresenter.cancelUpload()
            }
        }).create()
        if (mDialog != null) {
            mDialog!!.setCanceledOnTouchOutside(false)
        }
        if (mDialog != null) {
            mDialog!!.show()
        }
    }

    /**
     * Draws each handler as a square avatar mHandlerIconWidth wide. When there are more than
     * HANDLER_NUM members, the item at position HANDLER_NUM − 1 becomes a "more" icon with a click
     * listener. For example, 10 members show positions 0–6 as avatars and 7 as "more", while
     * exactly 8 members show 8 avatars.
     */
    inner class TodoHandlerAdapter(handlers: List<TodoMemberModel?>?) : BaseQuickAdapter<TodoMemberModel?, BaseViewHolder?>(R.layout.todo_create_handler_list_item, handlers) {
        internal val activity: TodoDetailActivity get() = this@TodoDetailActivity
        override fun convert(helper: BaseViewHolder, handler: TodoMemberModel?) {
            if (handler == null) {
                return
            }
            val img = helper!!.getView<ImageView>(R.id.todo_handler_item_img)
            val layoutParams: LinearLayout.LayoutParams
            layoutParams = img.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = mHandlerIconWidth
            layoutParams.width = mHandlerIconWidth
            img.layoutParams = layoutParams
            if (mMembers!!.size > HANDLER_NUM && helper.adapterPosition >= HANDLER_NUM - 1) {
                MFImageHelper.setImageView(R.drawable.todo_handler_more, img)
                img.setOnClickListener(TodoHandlerMemberClickListener(this))
            } else {
                MFImageHelper.setCircleCropImageView(handler!!.avatar, img, R.drawable.default_avatar_icon)
                img.setOnClickListener(null)
            }
        }
    }

    /**
     * Adds mCol pixels of horizontal spacing: position 0 gets it only on the right, position
     * HANDLER_NUM − 1 only on the left, and all others on both sides. Adjacent avatars therefore
     * sit 2 × mCol apart.
     */
    private inner class SpacesItemDecoration(row: Int, private val mCol: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0
                outRect.right = mCol
            } else if (parent.getChildAdapterPosition(view) == HANDLER_NUM - 1) {
                outRect.left = mCol
                outRect.right = 0
            } else {
                outRect.left = mCol
                outRect.right = mCol
            }
        }
    }

    /**
     * keep is the room left once the replaced range [dstart, dend) is removed. For example, with a
     * limit of 999 and 995 characters present, pasting 10 gives keep = 4: the user gets a toast
     * and only the first 4 characters go in. A keep of 0 or less rejects the input, and null
     * accepts it unchanged.
     */
    private inner class MaxTextLengthFilter(max: Int) : InputFilter {
        private val mMaxLength: Int
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val keep = mMaxLength - (dest.length - (dend - dstart))
            val length = end - start
            if (keep < length) {
                showError(resources.getString(R.string.edit_max_text))
            }
            return if (keep <= 0) {
                ""
            } else if (keep >= end - start) {
                null // keep original
            } else {
                source.subSequence(start, start + keep)
            }
        }

        init {
            mMaxLength = max - 1
        }
    }

    /**
     * Multi-type adapter: type 1 is the to-do header and type 2 a comment. Besides the bound rows,
     * it holds the header's views and the handler-list state that the update methods write to.
     */
    inner class TodoCommentAdapter(comments: List<TodoCommentResult?>?) : BaseMultiItemQuickAdapter<TodoCommentResult?, BaseViewHolder?>(comments) {
        internal val activity: TodoDetailActivity get() = this@TodoDetailActivity
        /**
         * True when the logged-in user is among the members; it decides whether the chat bar and
         * the finish checkbox appear.
         */
        var mHasMe = false
        lateinit var mHandlerList: RecyclerView
        lateinit var mState: CheckBox
        lateinit var mContent: TextView
        lateinit var mTime: TextView
        lateinit var mHandlerNum: TextView
        /**
         * Latest file list from updateTodoFiles, kept on the adapter.
         */
        var files : List<ScheduleDocumentBean?>? = null
        lateinit var mFileTv: TextView
        lateinit var mDeleteTv: TextView
        lateinit var mDelete: View
        lateinit var mTvTodoStartTime: TextView
        lateinit var mTvTodoEndTime: TextView
        lateinit var mRemindTv: TextView
        /** A detail that came before the header row was bound, shown once it is. */
        private var mPendingDetail: TodoContentModel? = null

        override fun convert(helper: BaseViewHolder, result: TodoCommentResult?) {
            if (result == null) {
                return
            }
            when (helper!!.itemViewType) {
                // The header row caches its views in the lateinit fields. updateTodoDetail,
                // updateTodoMembers, updateTodoFiles and updateTodoState read them; a detail that
                // comes before the header at position 0 is bound waits for it here.
                1 -> {
                    mState = helper.getView<View>(R.id.todo_detail_checkbox) as CheckBox
                    mContent = helper.getView<View>(R.id.todo_detail_content) as TextView
                    mTime = helper.getView<View>(R.id.todo_detail_time) as TextView
                    mHandlerNum = helper.getView<View>(R.id.todo_detail_handler_num) as TextView
                    mHandlerList = helper.getView<View>(R.id.todo_detail_handler_list) as RecyclerView
                    mFileTv = helper.getView<View>(R.id.todo_detail_file_tv) as TextView
                    mDelete = helper.getView<View>(R.id.todo_detail_delete_layout)
                    mDeleteTv = helper.getView<View>(R.id.leave_office_content) as TextView
                    mTvTodoStartTime = helper.getView<View>(R.id.tv_time_start) as TextView
                    mTvTodoEndTime = helper.getView<View>(R.id.tv_time_end) as TextView
                    mRemindTv = helper.getView<View>(R.id.todo_detail_remind_tv) as TextView
                    helper.setOnClickListener(R.id.todo_detail_handler_layout, TodoCommentMemberClickListener(this))
                    helper.setOnClickListener(R.id.todo_detail_file_layout, TodoCommentFilesClickListener(this))
                    mPendingDetail?.let {
                        mPendingDetail = null
                        updateTodoDetail(it)
                    }
                }
                2 -> {
                    val comment = result.todoComment
                    if (comment != null) {
                        // The shown name comes from PetNameUtils.showName given both the pet name
                        // and the name.
                        helper.setText(R.id.todo_comment_name, PetNameUtils.showName(comment.createPetName, comment.createName))
                        helper.setText(R.id.todo_comment_content, comment.content)
                        val contentView = helper.getView<TextView>(R.id.todo_comment_content)
                        // The plain text set above is replaced by a spannable in which emoji codes
                        // are drawn as images.
                        val span = EmotionSpanUtil.getInstance().getMotionSpannable(comment.content, contentView)
                        contentView.text = span
                        helper.setText(R.id.todo_comment_time, TimeUtil.formatChattingTime(this@TodoDetailActivity, comment.createTime))
                    }
                }
            }
        }

        /**
         * Runs on every non-empty updateTodoMembers. It must come before replaceData there,
         * because it creates mHandlerAdapter. The decoration is added only when none exists, so
         * repeated calls do not stack spacing.
         */
        private fun initHeader() {
            mHandlerList.layoutManager = LinearLayoutManager(this@TodoDetailActivity, RecyclerView.HORIZONTAL, false)
            val spacesItemDecoration = SpacesItemDecoration(0, ScreenUtils.dp2px(this@TodoDetailActivity, 5))
            if (mHandlerList.itemDecorationCount == 0) {
                mHandlerList.addItemDecoration(spacesItemDecoration)
            }
            val width = ScreenUtils.getScreenWidth(this@TodoDetailActivity)
            val marginPading = ScreenUtils.dp2px(this@TodoDetailActivity, 102)
            // Splits the width left after 102dp of margins evenly across HANDLER_NUM avatars, and
            // the list height matches one avatar.
            mHandlerIconWidth = (width - marginPading) / HANDLER_NUM
            val layoutParams: LinearLayout.LayoutParams
            layoutParams = mHandlerList.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = mHandlerIconWidth
            mHandlerList.layoutParams = layoutParams
            mHandlerAdapter = TodoHandlerAdapter(ArrayList())
            mHandlerList.adapter = mHandlerAdapter
        }

        init {
            addItemType(1, R.layout.todo_comment_list_header)
            addItemType(2, R.layout.todo_comment_list_item)
        }

        fun updateTodoDetail(detailItem: TodoContentModel?) {
            // The answer can come before the list's first layout binds the header row.
            if (!this::mContent.isInitialized) {
                mPendingDetail = detailItem
                return
            }
            // A null detail only hides the time row and leaves the other header fields unchanged.
            if (detailItem == null) {
                mTime.visibility = View.GONE
                return
            }
            val content = detailItem.content
            mTodoContent = content
            // Non-empty content also becomes the top bar title.
            if (!TextUtils.isEmpty(content)) {
                mTopBar.title(content)
                val span = EmotionSpanUtil.getInstance().getMotionSpannable(content, mContent)
                mContent.text = span
            }
            val commentTime = detailItem.createDateLong
            val time = TimeUtil.formatChattingTime(this@TodoDetailActivity, commentTime)
            mTodoTime = commentTime
            if (!TextUtils.isEmpty(time)) {
                mTime.visibility = View.VISIBLE
                mTime.text = time
            } else {
                mTime.visibility = View.GONE
            }
            // The time-range row shows only when both start and end strings are present; the end
            // text is prefixed with "- ".
            if (!TextUtils.isEmpty(detailItem.startTimeStr) && !TextUtils.isEmpty(detailItem.endTimeStr)) {
                (mTvTodoStartTime.parent as ViewGroup).visibility = View.VISIBLE
                mTvTodoStartTime.text = detailItem.startTimeStr
                mTvTodoEndTime.text = "- ${detailItem.endTimeStr}"
            } else {
                (mTvTodoStartTime.parent as ViewGroup).visibility = View.GONE
            }
            // The creator always gets the chat input. mIsCreate is set here from the creator check.
            if (TextUtils.equals(detailItem.createBy, CommonHelper.getUserId())) {
                mIsCreate = true
                mChatRoot.visibility = View.VISIBLE
            } else {
                mIsCreate = false
            }
            // delFlag 1 marks a deleted to-do: the menu is hidden, the "deleted" banner shown and
            // the chat bar hidden. Otherwise only the creator gets the menu, which opens the
            // edit/delete sheet.
            if (detailItem.delFlag == 1) {
                mIsDelete = true
                mTopBar.hide(TopBar.RIGHT_SUB_IMG)
                mDelete.visibility = View.VISIBLE
                mDeleteTv.setText(R.string.deleted)
                mChatBar.visibility = View.GONE
            } else {
                mIsDelete = false
                if (mIsCreate) {
                    mTopBar.show(TopBar.RIGHT_SUB_IMG)
                    mTopBar.rightSubImg(R.drawable.menu_more_blue, TodoCommentBottomDialogClickListener(this))
                } else {
                    mTopBar.hide(TopBar.RIGHT_SUB_IMG)
                }
                mDelete.visibility = View.GONE
                mChatBar.visibility = View.VISIBLE
            }
            // Any positive remindType shows the reminder text, worded by ScheduleUtils with the
            // all-day flag.
            if (detailItem.remindType > 0) {
                mRemindTv.text = ScheduleUtils.getTodoRemindStr(mRemindTv.context, detailItem.remindType, detailItem.allDayFlag == 1)
                (mRemindTv.parent as ViewGroup).visibility = View.VISIBLE
            } else {
                (mRemindTv.parent as ViewGroup).visibility = View.GONE
            }
            // These run last because updateTodoMembers reads mIsDelete, which is set above.
            updateTodoFiles(detailItem.businessFileList)
            updateTodoMembers(detailItem.memberList)
        }


        /**
         * Null or empty members show the "select handler" prompt and hide the avatars. Otherwise
         * each entry is dereferenced with !!, so the list must hold no nulls. Entries with process
         * 1 count as finished.
         */
        fun updateTodoMembers(members: List<TodoMemberModel?>?) {
            if (members == null || members.isEmpty()) {
                mHandlerNum.text = resources.getString(R.string.todo_handler_select)
                mHandlerList.visibility = View.GONE
            } else {
                initHeader()
                mHandlerList.visibility = View.VISIBLE
                mHasMe = false
                var isMeFinished = false
                var finishNum = 0
                for (handler in members) {
                    if (TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().id, handler!!.userId)) {
                        mHasMe = true
                    }
                    if (handler.process == 1) {
                        finishNum++
                    }
                    if (TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().id, handler.userId) && handler.process == 1) {
                        isMeFinished = true
                    }
                }
                if (mHasMe && !mIsDelete) {
                    mChatRoot.visibility = View.VISIBLE
                }
                // The checkbox appears only for a member of a to-do that is not deleted, and it is
                // checked when that member's own process is 1.
                mState.visibility = if (mHasMe && !mIsDelete) View.VISIBLE else View.GONE
                mState.isChecked = isMeFinished
                mState.setOnClickListener(TodoCommentMembersClickListener(this))
                // Reads e.g. "3/5" followed by the finish tip when 3 of 5 handlers have finished.
                mHandlerNum.text = "$finishNum/${members.size}${resources.getString(R.string.todo_detail_handler_finish_tip)}"
                mMembers!!.clear()
                mMembers!!.addAll(members)
                // At most HANDLER_NUM avatars are handed over; for example, 12 members give the
                // first 8, which the handler adapter shows as 7 avatars and a "more" icon.
                if (members.size >= HANDLER_NUM) {
                    val list = members.subList(0, HANDLER_NUM)
                    mHandlerAdapter.replaceData(list)
                } else {
                    mHandlerAdapter.replaceData(members)
                }
                mHandlerAdapter.notifyDataSetChanged()
            }
        }

        /**
         * The count is formatted into the file-count string; a null or empty list shows 0.
         */
        fun updateTodoFiles(files: List<ScheduleDocumentBean?>?) {
            this.files = files
            var fileStr = ""
            if (files == null || files.isEmpty()) {
                fileStr = String.format(resources.getString(R.string.todo_detail_file_num), 0)
            } else {
                if (files.size > 1) {
                    fileStr = String.format(resources.getString(R.string.todo_detail_file_num), files.size)
                } else {
                    fileStr = String.format(resources.getString(R.string.todo_detail_file_num), files.size)
                }
            }
            mFileTv.text = fileStr
        }

        /**
         * Only FINISHED and UN_FINISHED change the checkbox; any other type leaves it as it is.
         */
        fun updateTodoState(type: TodoDealType) {
            if (type === TodoDealType.FINISHED) {
                mState.isChecked = true
            } else if (type === TodoDealType.UN_FINISHED) {
                mState.isChecked = false
            }
        }

        /**
         * Offers "mark unfinished" and cancel. The listener receives the dialog so that clickEvent
         * can dismiss it.
         */
        fun showBottomSheet() {
            val builder = PeldetorBottomDialog.Builder(this@TodoDetailActivity)
            builder.addSheet(R.string.todo_first_un_finish_tip)
            builder.addSheet(R.string.team_quit_cancel)
            builder.setShadow(true);
            val dialog = builder.create()
            dialog.show()
            dialog.setOnItemClickListener(TodoCommentBottomSheetItemListener(this, dialog))
        }

        /**
         * Position 0 asks the presenter to mark the to-do unfinished, unchecks the box without
         * waiting for the reply, and records a tracking event. Position 1 only dismisses the
         * sheet.
         */
        fun clickEvent(bottomSheet: PeldetorBottomDialog, position: Int) {
            when (position) {
                0 -> {
                    mPresenter.dealTodo(mTodoId, TodoDealType.UN_FINISHED)
                    mState.isChecked = false
                    val params = HashMap<String, Any>()
                    params.put("function_direction", "待办")
                    params.put("operate_type", "已完成待办标记为未完成")
                    EventTrace.track("to_do_add", params)
                }
                1 -> bottomSheet.dismiss()
                else -> {
                }
            }
        }
    }

    /**
     * REQUEST_* codes are matched in onActivityResult alongside the literal codes 16 and 17.
     * HANDLER_NUM caps the avatars shown and sizes them.
     */
    companion object {
        private const val TAG = "TodoDetailActivity"
        const val REQUEST_MEMBER_LIST = 32
        const val REQUEST_START_RECORD = 48
        const val REQUEST_START_SHARE = 80
        private const val HANDLER_NUM = 8
        private const val HANDLER_PADDING = 10
        private const val HANDLER_MARGIN = 16

        @JvmStatic
        fun start(context: Activity, todoId: String?) {
            val intent = Intent(context, TodoDetailActivity::class.java)
            intent.putExtra("todoId", todoId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
