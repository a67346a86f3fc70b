/*
 * A bottom-sheet chat panel for a meeting. It lists messages from an IMDelegate in a RecyclerView,
 * sends typed text and offers an expression panel. bindIm must run before show or dismiss, because
 * im is lateinit and reading it earlier throws. onActivityCreated registers with IMMeetingCache
 * and wires the views. New messages arrive through newMessage LiveData and onAddMessage, and both
 * insert into the adapter and then scroll. Pull-to-refresh and load-more go through the pipe's
 * group-id callback to im.loadMore and end in finishLoad. onDestroyView undoes the registration
 * and the expression subscription.
 */
package com.peldetor.fmeeting.app.meeting.chat

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jallaza.im.data.cache.IMMeetingCache
import com.jallaza.im.data.persistence.Message
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.common.emoji.view.EmotionView
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.utils.concurrent.Schedulers
import com.ruffian.library.widget.RCheckBox
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.dialog.BottomPanelFrameLayout
import com.peldetor.fmeeting.app.meeting.chat.view.dialog.MyBottomSheetDialog
import com.peldetor.fmeeting.app.meeting.chat.view.dialog.MyBottomSheetDialogFragment
import com.peldetor.fmeeting.utils.launch
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ChatDialog : MyBottomSheetDialogFragment(), IMMeetingCache.Observer {

    /**
     * The group id comes back through a callback. show, bindIm and loadMore act only inside it, so
     * with no pipe attached, or a callback that never fires, the dialog is never shown and nothing
     * loads.
     */
    interface ActivityPipe {
        fun getGroupId(holdId: (String)-> Unit)
        fun clearCount()
    }

    companion object {
        /**
         * It lives in the companion, so it is shared by every ChatDialog instance. It is set on
         * ACTION_DOWN in the top bar and cleared by the first move or up.
         */
        var touchTop: Boolean = false
    }

    lateinit var im: IMDelegate
    private lateinit var mEmotionView: EmotionView
    private var emotionDisposable: Disposable? = null
    private val TAG = "==>ChatDialog"

    internal var pipe: ActivityPipe? = null

    internal val adapter: MessageAdapter by lazy { MessageAdapter() }
    /**
     * Holds the sheet parent's height after its first layout. setKeyboard hands this LiveData to
     * the bottom panel before setVisualEffect's posted runnable fills it.
     */
    internal val originHeight: MutableLiveData<Int> = MutableLiveData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(activity).inflate(R.layout.dialog_chat, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.setFormat(PixelFormat.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.e(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        IMMeetingCache.register(this)
        setVisualEffect()
        setKeyboard()
        initRecyclerView()
        setListener()
    }

    fun attachPipe(pipe: ActivityPipe){
        this.pipe = pipe
    }

    /**绑定在哪个activity中*/
    fun bindLifecycle(lifecycleOwner: LifecycleOwner){
        // The list scrolls only when insertData reports that it inserted.
        im.newMessage.observe(lifecycleOwner, Observer { message->
            if(adapter.insertData(message)) check2ScrollBottom()
        })
    }

    internal val listRatio: Float = 0.6666667f

    @SuppressLint("RestrictedApi")
    private fun setVisualEffect() {
        val parent = view?.parent as ViewGroup
        parent.background = ColorDrawable(Color.TRANSPARENT)
        val height = ScreenUtils.getScreenHeight(context)
        // Setting the peek height to the full screen height makes the sheet open at full height.
        dialog?.let { (it as MyBottomSheetDialog).behavior.peekHeight = height }
        view!!.findViewById<RecyclerView>(R.id.messageList).post {
            originHeight.value = parent.height
        }
        view!!.findViewById<ConstraintLayout>(R.id.top).run {
            // Action codes 0, 2 and 1 are down, move and up. Only the first move after a down
            // resizes, because touchTop is cleared there. The parent shrinks by the touch y inside
            // the top bar: with event.y = 40 it loses 40 px. Returning true consumes every event.
            setOnTouchListener { _, event ->
                when(event.action){
                    0 ->touchTop = true
                    2 ->{
                        if(touchTop){
                            val params = parent.layoutParams
                            params.height -= event.y.toInt()
                            parent.layoutParams = params
                        }
                        touchTop = false
                    }
                    1 ->touchTop = false
                }
                true
            }
        }
    }

    private fun setKeyboard() {
        // The same bottom panel is bound to the list, the input and the expression checkbox, which
        // toggles mEmotionView.
        mEmotionView = EmotionView(view!!.findViewById<BottomPanelFrameLayout>(R.id.messageBottomPanel), false)
        view!!.findViewById<BottomPanelFrameLayout>(R.id.messageBottomPanel).run {
            bindDialogRoot(view!!.findViewById<RecyclerView>(R.id.messageList), originHeight)
            bindInput(view!!.findViewById<EditText>(R.id.edit_editText))
            setTrigger(view!!.findViewById<RCheckBox>(R.id.edit_expression) as CheckBox, mEmotionView)
        }
        mEmotionView.bindEditTextView(view!!.findViewById<EditText>(R.id.edit_editText))

        getEmotionData()
        syncEmotionData()
    }

    private fun getEmotionData() {
        // Loads on an io thread, then maps each expression to Pair(imgMd, imgUrl) on the main
        // thread. Errors are only logged. The disposable is released in onDestroyView.
        emotionDisposable = ExpressionUserCase().expressionsRx.subscribeOn(Schedulers.io("ChatP-gED")).observeOn(AndroidSchedulers.mainThread())
            .map { expressions -> expressions.map { Pair(it.imgMd, it.imgUrl) } }
            .subscribe(Consumer {
                mEmotionView.setCustomerData(it)
            }, Consumer {
                XLog.e(TAG, it)
            })
    }

    private fun syncEmotionData() {
        ExpressionUserCase.queryUserExpression()
    }

    private fun initRecyclerView() = view!!.findViewById<RecyclerView>(R.id.messageList).run {
        adapter = this@ChatDialog.adapter
        val manager: LinearLayoutManager = layoutManager as LinearLayoutManager
        // Scrolls when a layout pass changes the list height, e.g. when the keyboard or emotion
        // panel changes it, keeping the latest message in view.
        var lastHeight = 0
        // height here is the RecyclerView's height. Since lastHeight starts at 0, the first layout
        // with a nonzero height also scrolls.
        view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).viewTreeObserver.addOnGlobalLayoutListener {
            if (height != lastHeight) {
                lastHeight = height
                scroll2Bottom()
            }
        }
    }

    private fun setListener() {
        view!!.findViewById<ImageView>(R.id.messageClose).setOnClickListener { dismiss() }
        view!!.findViewById<RecyclerView>(R.id.messageList).setOnTouchListener { _, event ->
            view!!.findViewById<RecyclerView>(R.id.messageList).requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Hiding the keyboard and unchecking the trigger closes whichever input panel is
                // open. Returning false still lets the list scroll.
                KeyboardUtil.hideKeyboard(view!!.findViewById<EditText>(R.id.edit_editText))
                view!!.findViewById<RCheckBox>(R.id.edit_expression).setChecked(false)
            }
            false
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).setOnRefreshListener(object : OnRefreshListener {
            // direct 0 means pull-down and 1 means pull-up. finishLoad uses the same code to end
            // the matching animation.
            override fun onRefresh(it: RefreshLayout) = loadMore(0)
        }) // 下拉刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) = loadMore(1)
        }) // 上拉加载更多

        view!!.findViewById<EditText>(R.id.edit_editText).addTextChangedListener(object : SimpleTextWater() {
            // Send is enabled only while the field has text.
            override fun afterTextChanged(s: Editable) = view!!.findViewById<TextView>(R.id.edit_send).run { isEnabled = s.isNotEmpty() }
        })
        view!!.findViewById<TextView>(R.id.edit_send).setOnClickListener {
            val editText = view!!.findViewById<EditText>(R.id.edit_editText)
            im.sendText(editText.text.toString())
            // Clearing the field fires afterTextChanged, which disables send again.
            editText.setText("")
        }
    }

    private fun check2ScrollBottom() = onVisibleDo {
        // The list does not scroll while the user is dragging or about to release a pull-down
        // refresh.
        when (view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).state) {
            RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh -> {}
            else -> scroll2Bottom()
        }
    }

    internal fun scroll2Bottom() = onVisibleDo {
        adapter.run {
            if (itemCount > 0) {
                // Assumes itemCount matches data.size. With 5 messages it scrolls to position 4.
                view!!.findViewById<RecyclerView>(R.id.messageList).smoothScrollToPosition(data.size - 1)

            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        /**打开之后清空状态*/
        pipe?.run {
            // The group id value is ignored here. The callback only clears both unread counts,
            // shows the sheet and redraws the adapter.
            getGroupId {
                pipe?.clearCount()
                im.clearUnreadCount()
                super.show(manager, tag)
                adapter.notifyDataSetChanged()
            }
        }

    }

    override fun onDismiss(dialog : DialogInterface){
        // view!! throws if dismiss happens after the view is destroyed. The trigger is unchecked
        // before super so the panel closes with the sheet.
        view!!.findViewById<RCheckBox>(R.id.edit_expression).setChecked(false)
        super.onDismiss(dialog)
        im.clearUnreadCount()
    }

    fun bindIm(im: IMDelegate){
        this@ChatDialog.im = im
        // The adapter shares im.data rather than copying it, so changes made by im appear after a
        // notify.
        adapter.data = im.data
        pipe?.run { getGroupId{ im.groupId(this@ChatDialog.getContext(), it) } }
    }

    private fun loadMore(direct: Int) {
        // success from im.loadMore is passed on so the refresh layout shows a failed or finished
        // state.
        pipe?.run { getGroupId { im.loadMore(it, direct) { success -> finishLoad(direct, success) } } }
    }

    internal fun finishLoad(direct: Int, success: Boolean = true) {
        adapter.notifyDataSetChanged()
        if(direct == 0) view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).finishRefresh(success)
        else view!!.findViewById<SmartRefreshLayout>(R.id.messageRefresh).finishLoadMore(success)
    }

    /**
     * Pairs with the register call in onActivityCreated, so the cache stops calling onAddMessage
     * on a dialog without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emotionDisposable?.dispose()
        emotionDisposable = null
        IMMeetingCache.unRegister(this)
    }

    override fun onAddMessage(message: Message, oldMessage: Message?) {
        // Unlike bindLifecycle, this ignores insertData's result and always tries to scroll.
        launch({
            adapter.insertData(message)
            Log.e(TAG, "insertData:${message.messageId}")
            // a message that failed before and now reports state 1 is sent again
            if(oldMessage != null
                && oldMessage.state == 3
                && message.state == 1){
                im.sendMessage(message)
                Log.e("==>msgId_resend", message.messageId)
            }
            scroll2Bottom()
        })
    }

    private fun onVisibleDo(dosm: () -> Unit) {
        // The action runs only while the fragment is added and not hidden, so view!! inside it has
        // a view.
        if (isShow()) dosm()
    }

    fun isShow(): Boolean = isAdded && !isHidden
}
