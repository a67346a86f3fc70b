/*
 * Shows the mail list for the current account and folder, and ties together a refreshable
 * RecyclerView, the top bar, a filter popup, an account and folder drawer and a bottom edit menu.
 * Messages arrive through a LiveData stream that fills the adapter and closes the loading dialog.
 * Folders arrive through a second stream that records each folder's type in Filter, refreshes the
 * title and fills the drawer. User actions go to the presenter or MailManager, and results come
 * back through View callbacks such as finishRefresh and updateFilter, which ask EmailDataSource to
 * fresh its mail. Edit mode is shared state: whether mEditMenu is showing decides what the title
 * and the back key do. Background work runs in GlobalScope and returns through Dispatchers.Main or
 * runOnUiThread before it touches views.
 */
package com.jallaza.email.ui.maillist

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.data.EmailDataSource
import com.jallaza.email.data.MailLiveDataUtils
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.maillist.adapter.MailListAdapter
import com.jallaza.email.ui.maillist.presenter.MailListPresenter
import com.jallaza.email.ui.maillist.presenter.MailListPresenterImpl
import com.jallaza.email.ui.maillist.view.CustomRadioButton
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.view.MailDrawerPopWindow
import com.jallaza.email.view.MailListPopWindow
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow
import com.ruffian.library.widget.RImageView
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import commondialog.CommonDialogUtil
import io.reactivex.disposables.CompositeDisposable
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibEmail2

/**
 * Registered with ARouter under LibEmail2.activity_mailList. The class is also its own
 * CoroutineScope through MainScope delegation.
 */
@Route(path = LibEmail2.activity_mailList)
class MailListActivity : BaseActivity<MailListPresenter>(), MailListPresenter.View, CoroutineScope by MainScope() {
    /**
     * Each view is looked up lazily on first access, so none of these may be read before
     * setContentView runs in onCreate.
     */
    private val root by lazy { findViewById<View>(R.id.root) }
    private val app_bar by lazy { findViewById<View>(R.id.app_bar) }
    private val btn_edit by lazy { findViewById<View>(R.id.btn_edit) }
    private val search_bar by lazy { findViewById<View>(R.id.search_bar) }
    private val search_content by lazy { findViewById<View>(R.id.search_content) }
    private val search_content_tv by lazy { findViewById<TextView>(R.id.search_content_tv) }
    private val search_shade by lazy { findViewById<View>(R.id.search_shade) }
    private val nevagation by lazy { findViewById<View>(R.id.nevagation) }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val mail_list by lazy { findViewById<RecyclerView>(R.id.mail_list) }
    /**
     * Built once when the activity is constructed, and reused by the title, the title's drop-down
     * image and every title that refreshTitle sets.
     */
    private val listener = titleOnClick()
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Created eagerly with this activity, and returned as-is by initPresenter.
     */
    private val mailListPresenterImpl = MailListPresenterImpl(this)
    /**
     * The adapter's presenter and long-click listener are not set here; updateFilter attaches them
     * each time it rebuilds the list.
     */
    internal var mAdapter = MailListAdapter(this)
    lateinit var mTopBar: TopBar
    internal var mIndicator: CommonPopupWindow? = null
    private var mEditMenu: CommonPopupWindow? = null
    /**
     * Assigned in initView. A long press enters edit mode and returns false, so the event is not
     * consumed.
     */
    private var itemLongClick: View.OnLongClickListener? = null
    /**
     * Id of the chosen filter radio button. It starts at rb_all, refreshTitle picks the title from
     * it, and the filter popup marks it as checked.
     */
    private var screenId: Int = R.id.rb_all
    private var mPopupWindow: MailListPopWindow? = null
    internal var mDrawerPopWindow: MailDrawerPopWindow? = null
    private var mFromDetail: Boolean = false
    /**
     * onSelectNumChanged dereferences these edit-menu widgets with !!, so they have to be assigned
     * before any selection count is reported.
     */
    internal var llEditSetRead: LinearLayout? = null
    internal var ivEditSetRead: RImageView? = null
    internal var tvEditSetRead: TextView? = null
    internal var llEditDelete: LinearLayout? = null
    internal var ivEditDelete: ImageView? = null
    internal var tvEditDelete: TextView? = null
    /**
     * onDestroy sets its folderIdentifier back to 0 and releases it.
     */
    internal var emailDataSource = EmailDataSource(this@MailListActivity)
    /**
     * Last reported counts of selected read and unread messages. Their sum drives the edit-mode
     * title and whether the edit buttons are enabled.
     */
    internal var readNum = 0
    internal var unreadNum = 0
    /**
     * Set to true by updateFilter(true) just before autoRefresh(). The refresh listener passes it
     * to referesh once and then clears it, so a manual pull passes false.
     */
    var autoRefreshAll: Boolean = false
    /**
     * Stops the drawer hint from being built twice in one activity instance, because
     * onAttachedToWindow can fire more than once.
     */
    internal var indictorShowed = false
    internal var firstLoadStar = false
    /**
     * True after a drawer folder with folderType 4 or 5 is picked. It switches the more-menu label
     * to edit_clear, and an account change sets it back to false.
     */
    private var isDeleteFlodType = false

    override fun initPresenter(): MailListPresenter {
        return mailListPresenterImpl
    }

    /**
     * setContentView must come before anything that touches the lazy views. The top bar is built
     * after the observers are registered, which is why showRightImg and hideRightImg check whether
     * mTopBar is initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email2_list)
        EventBusUtil.register(this)
        // A null or empty list hides the more button. The list is still handed to the adapter, and
        // the loading dialog is closed either way.
        MailLiveDataUtils.getMailLiveData().observe(this, object : Observer<List<MailMessage>> {
            override fun onChanged(list: List<MailMessage>?) {
                if (list == null || list.isEmpty()) {
                    hideRightImg()
                } else {
                    showRightImg()
                }
                mAdapter.setNewData(list)
                dismiss()
            }
        })
        MailLiveDataUtils.getFolderLiveData().observe(this, object : Observer<List<FolderModel>> {
            override fun onChanged(list: List<FolderModel>?) {
                testFolder(list)
            }
        })
        // Sets the same persisted flag that changeEmail sets on every account switch.
        MFSPHelper.setBoolean("clearfoldernew", true)
        initTopBar()
        initLeftDrawer()
        initView()
    }

    /**
     * Leaves the loading dialog up; dismiss closes it once message data or a failure arrives.
     */
    fun initView() {
        itemLongClick = View.OnLongClickListener { enterEditSchema();false }
        btn_edit.setOnClickListener(editButtonClick())
        search_content.visibility = View.GONE
        search_content_tv.visibility = View.VISIBLE
        if (mFromDetail) search_content_tv.setHint(R.string.search_subject)
        setUpRefreshLayout()
        search_bar.setOnClickListener(searchBarClick())
        showDialog()
        // Runs off the main thread; initViewLaunch loads the third-party accounts through
        // loadThirdPartAccount.
        GlobalScope.launch {
            initViewLaunch()
        }
    }

    /**
     * Anchored below the top bar's more image. The first label depends on isDeleteFlodType.
     */
    internal fun showPopMenu() {
        XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(true)
                .hasShadowBg(false)
                .atView(mTopBar.get(TopBar.RIGHT_IMG))
                .asCustom(popMenu(resources.getString(if (isDeleteFlodType) R.string.edit_clear else R.string.edit_menu_flag_all_seen), this))
                .show()
    }

    /**
     * With boolean true it connects to the account in the background and then rebuilds the list.
     * With false it only moves the drawer highlight, clears the list and asks the presenter to
     * refresh. Without a network it shows a toast and returns before any state changes.
     */
    private fun changeEmail(
            bean: EmailAccountConfig,
            boolean: Boolean,
            selectPos: Int,
            changeMailType: Int
    ) {
        if (!NetworkUtil.isNetworkAvailable(this@MailListActivity)) {
            ToastUtils.showToast("网络异常，切换失败")
            return
        }
        isDeleteFlodType = false
        showDialog()
        MFSPHelper.setBoolean("clearfoldernew", true)
        // The new account starts with no folder selected; onDestroy clears this value the same
        // way.
        MailManager.instance.curSelectFolderId = ""
        if (boolean) {
            GlobalScope.launch {
                changeEmailLaunch(bean, changeMailType, selectPos)
            }
        } else {
            // This block is dispatched to the main thread after the current call returns, so
            // referesh(true) below starts before the drawer and adapter are updated.
            MainScope().launch {
                mDrawerPopWindow?.refreshData(selectPos)
                mAdapter.setNewData(null)
            }
            mPresenter.referesh(true)
        }
    }

    /**
     * For code 20002 the data is an account email. If no accounts remain, the screen finishes. If
     * the email matches the account selected in the drawer, it switches to the first account with
     * a reconnect. Otherwise it only re-finds the selected account's new index, e.g. list [a, b,
     * c] with b selected gives selectPos 1, or 0 when b is gone. Code 20003 switches to the last
     * account without a reconnect.
     */
    override fun receiveEvent(message: EventMessage<*>?) {
        super.receiveEvent(message)
        if (message != null && message.code == 20002) {
            val thridPartEmailList = ThridPartMailConfigManager.getThridPartEmailList()
            if (thridPartEmailList.isNotEmpty()) {
                // An empty email leaves everything unchanged even when accounts exist.
                var message1 = message?.data as String
                var curSelectEmail =
                        mDrawerPopWindow?.mLeftAdapter?.getCurSelectBean()?.userEmail
                if (!TextUtils.isEmpty(message1)) {
                    if (curSelectEmail.equals(message1)) {
                        changeEmail(thridPartEmailList[0], true, 0, CHANGE_MAIL_TYPE_ADD_DELETE)
                    } else {
                        var selectPos = 0
                        var i = 0
                        var size = thridPartEmailList.size
                        while (i < size) {
                            if (thridPartEmailList.get(i).userEmail == curSelectEmail) {
                                selectPos = i
                                break
                            }
                            i++
                        }
                        mDrawerPopWindow?.refreshData(selectPos)
                    }
                }
            } else {
                finish()
            }
        } else if (message != null && message.code == 20003) {
            val thridPartEmailList = ThridPartMailConfigManager.getThridPartEmailList()
            if (thridPartEmailList.isNotEmpty()) {
                changeEmail(
                        thridPartEmailList[thridPartEmailList.size - 1],
                        false,
                        thridPartEmailList.size - 1,
                        CHANGE_MAIL_TYPE_ADD_DELETE
                )
            }
        }
    }

    /**
     * While the edit menu is showing, back leaves edit mode instead of closing the screen.
     */
    override fun onBackPressed() {
        if (mEditMenu != null && mEditMenu!!.isShowing) {
            quitEditSchema()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs each time the window is attached; initIndictorLaunch itself stops repeats.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initIndictor()
    }

    /**
     * Every top-bar slot is configured up front. The edit-mode slots (left select-all text, right
     * cancel text) start hidden, so enterEditSchema and quitEditSchema only have to show and hide
     * them.
     */
    private fun initTopBar() {
        mTopBar = TopBar.inflate(this)
        mTopBar.titleWithRightImg(R.string.inbox, R.drawable.iv_drop_down, titleRightImgClick())
                .textTypeface(TopBar.TITLE, Typeface.defaultFromStyle(Typeface.BOLD))
                .leftImg(R.drawable.top_back_black, leftBackClick())
                .leftText(R.string.select_all, leftSelectAllClick())
                .show(TopBar.RIGHT_IMG)
                .rightImg(R.drawable.more, rightMoreClick())
                .rightText(R.string.select_cancel, rightCancelClick())
                .hide(TopBar.RIGHT_TEXT)
                .hide(TopBar.LEFT_TEXT)
                .hide(TopBar.BOTTOM_DIVER)
    }

    private fun initIndictor() {
        GlobalScope.launch {
            initIndictorLaunch()
        }
    }

    /**
     * For a folder of type 2 the list is rebuilt and auto-refreshed when the screen returns. For
     * any other type the existing rows are only redrawn.
     */
    override fun onRestart() {
        super.onRestart()
        var folderId = Filter.getFolderId()
        if (Filter.getFolderType(folderId!!) == 2) updateFilter(true) else mAdapter.notifyDataSetChanged()
    }

    private fun setUpRefreshLayout() {
        refreshLayout?.run {
            // also() clears autoRefreshAll after its value has been passed, so only the first
            // refresh after updateFilter(true) receives true.
            setOnRefreshListener { mPresenter.referesh(autoRefreshAll).also { autoRefreshAll = false }  }
            setOnLoadMoreListener { mPresenter.loadMore() }
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // Scrolls back to the top once the refresh header has finished collapsing.
                override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
                    mail_list.smoothScrollToPosition(0)
                }
            })
        }
    }
    // 进入编辑态
    internal fun enterEditSchema() {
        // The menu must be showing before refreshTitle runs at the end, so that the title shows
        // the selection count. Refresh, load-more, the drawer button and the search bar are
        // disabled so that nothing can replace the list during selection. quitEditSchema reverses
        // each of these steps.
        showEditMenu()
        btn_edit.visibility = View.GONE
        changeAppbarState(false)
        mTopBar.enable(TopBar.TITLE, false)
        mTopBar.enable(TopBar.TITLE_RIGHT_IMG, false)
        mTopBar.hide(TopBar.TITLE_RIGHT_IMG)
        mTopBar.hide(TopBar.LEFT_IMG)
        mTopBar.hide(TopBar.RIGHT_IMG)
        mTopBar.show(TopBar.LEFT_TEXT)
        mTopBar.show(TopBar.RIGHT_TEXT)
        mTopBar.leftText(R.string.select_all, enterEditSelectAllClick())
        search_shade.visibility = View.VISIBLE
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        nevagation.visibility = View.GONE
        search_bar.isClickable = false
        mAdapter.enterEditSchema()
        refreshTitle()
    }
    // 退出编辑态
    internal fun quitEditSchema() {
        // Requires that enterEditSchema has created mEditMenu. Dismissing it first makes the final
        // refreshTitle go back to the folder or filter title.
        mEditMenu!!.dismiss()
        btn_edit.visibility = View.VISIBLE
        changeAppbarState(true)
        mTopBar.enable(TopBar.TITLE, true)
        mTopBar.enable(TopBar.TITLE_RIGHT_IMG, true)
        mTopBar.show(TopBar.LEFT_IMG)
        mTopBar.show(TopBar.RIGHT_IMG)
        mTopBar.hide(TopBar.LEFT_TEXT)
        mTopBar.hide(TopBar.RIGHT_TEXT)
        mTopBar.show(TopBar.TITLE_RIGHT_IMG)
        search_shade.visibility = View.GONE
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        nevagation.visibility = View.VISIBLE
        search_bar.isClickable = true
        mAdapter.quitEditSchema()
        refreshTitle()
    }

    /**
     * Collapsing the app bar to height 0 and removing ScrollingViewBehavior lets the list take the
     * whole screen. Restoring the behavior lays the list out below the app bar again. Reassigning
     * layoutParams applies the change.
     */
    private fun changeAppbarState(isVisible: Boolean) {
        val layoutParams = app_bar.layoutParams
        if (isVisible) {
            //设置appbar可见
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val params = refreshLayout.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            refreshLayout.layoutParams = params
        } else {
            //设置appbar不可见
            layoutParams.height = 0
            val params = refreshLayout.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = null
            refreshLayout.layoutParams = params

        }
        app_bar.layoutParams = layoutParams
        if (isVisible) {
            app_bar.visibility = View.VISIBLE
        } else {
            app_bar.visibility = View.GONE
        }
    }

    /**
     * Puts the left text back to the select-all label.
     */
    override fun quitSelectAll() {
        mTopBar.leftText(R.string.select_all, quitSelectAllClick())
    }

    /**
     * In edit mode the title shows the selected count: 0 gives the select_email prompt, 42 gives
     * "42", and 600 read plus 500 unread gives "999+". Outside edit mode, the all filter on a
     * folder of type 1 loads the unread count asynchronously. Other filters use their own label,
     * and anything else uses the folder name.
     */
    override fun refreshTitle() {
        if (mEditMenu != null && mEditMenu!!.isShowing) {
            val count = readNum + unreadNum
            if (count == 0) {
                mTopBar.title(getString(R.string.select_email), listener)
            } else if (count > 999) {
                mTopBar.title(getString(R.string.selected_email_number, "999+"), listener)
            } else {
                mTopBar.title(getString(R.string.selected_email_number, count.toString() + ""), listener)
            }
        } else {
            if (screenId == R.id.rb_all && Filter.getFolderType(Filter.getFolderId()!!) == 1) {
                GlobalScope.launch {
                    refreshTitleLaunch()
                }
            } else {
                val title = when (screenId) {
                    R.id.rb_star -> getString(R.string.filter_star)
                    R.id.rb_unread -> getString(R.string.filter_unread)
                    R.id.rb_attachment -> getString(R.string.filter_attachment)
                    R.id.rb_outside -> getString(R.string.filter_outside)
                    R.id.rb_inside -> getString(R.string.filter_inside)
                    else -> Filter.getFolderName()
                }
                mTopBar.title(title, listener)
            }
        }
    }

    /**
     * Toggles select-all in the adapter. After everything is selected, the left text offers
     * unselect_all.
     */
    internal fun select() {
        mAdapter.select(!mAdapter.isSelectAll)
        mTopBar.leftText(
                if (mAdapter.isSelectAll) R.string.unselect_all else R.string.select_all, selectClick()
        )
    }

    /**
     * Used before the filter popup opens: it closes the edit menu, restores the back image, hides
     * the edit texts and resets the adapter. The app bar, refresh switches and search shade are
     * left as they are.
     */
    private fun reset() {
        if (mEditMenu != null && mEditMenu!!.isShowing) {
            mEditMenu!!.dismiss()
        }
        mTopBar.show(TopBar.LEFT_IMG)
        mTopBar.hide(TopBar.LEFT_TEXT)
        mTopBar.hide(TopBar.RIGHT_TEXT)
        mAdapter.reset()
    }

    /**
     * isInitialized makes a call made before initTopBar a no-op instead of an exception.
     */
    internal fun showRightImg() {
        if (::mTopBar.isInitialized)
            mTopBar.show(TopBar.RIGHT_IMG)
    }

    internal fun hideRightImg() {
        if (::mTopBar.isInitialized)
            mTopBar.hide(TopBar.RIGHT_IMG)
    }

    /**
     * The drawer popup is built once and kept for the life of the activity.
     */
    private fun initLeftDrawer() {
        mDrawerPopWindow = XPopup.Builder(this)
                .asCustom(MailDrawerPopWindow(this)) as MailDrawerPopWindow


        // Without a network nothing changes. Otherwise the list is cleared, the folder id is
        // recorded in MailManager and the presenter loads the folder. The delete-folder flag is
        // then set from the folder's type.
        mDrawerPopWindow?.setFolderClickListener(object : MailDrawerPopWindow.RightRecyclerAdapter.OnFolderClickListener {
            override fun clickFolder(bean: FolderModel) {
                if (!NetworkUtil.isNetworkAvailable(this@MailListActivity)) {
                    ToastUtils.showToast("网络异常，切换失败")
                    return
                }
                mAdapter.setNewData(null)
                showDialog()
                MailManager.instance.curSelectFolderId = bean.id
                mDrawerPopWindow?.dismiss()
                mPresenter.showFolder(bean, true)
                isDeleteFlodType = bean.folderType == 4 || bean.folderType == 5
            }
        })

        // Switching accounts from the drawer always reconnects. CHANGE_MAIL_TYPE_DRAWER makes
        // changeEmailLaunch close the drawer when the connect finishes.
        mDrawerPopWindow?.setMailChangeListener(object : MailDrawerPopWindow.LeftRecyclerAdapter.OnMailChangeListener {
            override fun changeMail(bean: EmailAccountConfig, selectPos: Int) {
                changeEmail(
                        bean,
                        true,
                        selectPos,
                        CHANGE_MAIL_TYPE_DRAWER
                )
            }
        })
        nevagation.setOnClickListener(drawerNavClick())
    }

    /**
     * Walks the folder tree depth-first and registers each id with its type in Filter. A null node
     * is skipped, and a null or empty child list ends the recursion. For example, an inbox with
     * two subfolders produces three addFolderType calls.
     */
    private fun addAllFolderType(folderModel: FolderModel?) {
        if (folderModel != null) {
            Filter.addFolderType(folderModel.id, folderModel.folderType)
            if (folderModel.childFolderModels != null && !folderModel.childFolderModels!!.isEmpty()) {
                var childFolderModels = folderModel.childFolderModels
                childFolderModels?.let {
                    for (childDepartment in childFolderModels) {
                        addAllFolderType(childDepartment)
                    }
                }

            }
        }
    }

    /**
     * A null or empty list is ignored, so the title and drawer keep their old data. Types are
     * registered before refreshTitle because it reads Filter.getFolderType.
     */
    private fun testFolder(list: List<FolderModel>?) {
        if (list != null && !list.isEmpty()) {
            for (model in list) {
                addAllFolderType(model)
            }

            refreshTitle()
            mDrawerPopWindow?.setData(list)
        }
    }

    /**
     * Does nothing while the popup is already showing. The popup is anchored below the title, and
     * its onCreate reveals the marker next to the radio button for the current screenId.
     */
    internal fun showScreeningPopupWindow() {
        if (mPopupWindow != null && mPopupWindow!!.isShow) return
        reset()
        mPopupWindow = XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .atView(mTopBar.get(TopBar.TITLE))
                .asCustom(object : MailListPopWindow(this@MailListActivity) {
                    override fun onCreate() {
                        super.onCreate()
                        (findViewById(screenId) as CustomRadioButton).rightView.visibility = View.VISIBLE
                    }
                }) as MailListPopWindow
        mPopupWindow!!.onItemChildClickListener = screeningItemClick()
        mPopupWindow!!.show()
    }

    /**
     * Synchronized on the activity. The menu is built only once and then reused, and a call made
     * while it is showing returns without showing it again.
     */
    @Synchronized
    private fun showEditMenu() {
        if (mEditMenu == null) {
            mEditMenu = CommonPopupWindow.Builder(this@MailListActivity)
                    .setView(R.layout.mail_edit_popupwindow)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(false)
                    .setAnimationStyle(R.style.PopupListAnimDown)
                    .setViewOnclickListener(editMenuViewClick())
                    .create()
        }

        if (mEditMenu!!.isShowing) return
        mEditMenu!!.showAtLocation(root, Gravity.BOTTOM, 0, 0)

    }

    /**
     * Counts are ignored until the edit menu has been created.
     */
    override fun selectNumChanged(readNum: Int, unreadNum: Int) {
        if (mEditMenu != null) {
            this.readNum = readNum
            this.unreadNum = unreadNum
            onSelectNumChanged(readNum, unreadNum)
            refreshTitle()
        }
    }

    /**
     * Read and delete are both enabled as soon as anything is selected. For example, 0 read and 2
     * unread enables both with color_1D2221, while 0 and 0 disables both with color_F3F4F6.
     */
    private fun onSelectNumChanged(readNum: Int, unreadNum: Int) {
        val editAted = ContextCompat.getColor(this, R.color.color_1D2221)
        val editNo = ContextCompat.getColor(this, R.color.color_F3F4F6)
        val canRead = readNum > 0 || unreadNum > 0
        llEditSetRead!!.isClickable = canRead
        ivEditSetRead!!.setImageResource(if (canRead) R.drawable.read_able else R.drawable.read_disable)
        tvEditSetRead!!.setTextColor(if (canRead) editAted else editNo)
        val canDelete = readNum + unreadNum > 0
        llEditDelete!!.isClickable = canDelete
        ivEditDelete!!.setImageResource(if (canDelete) R.drawable.delete_able else R.drawable.delete_disable)
        tvEditDelete!!.setTextColor(if (canDelete) editAted else editNo)
    }

    /**
     * On failure the header stops and the dialog closes at once. On success, freshing the data and
     * closing the header are posted to the list's message queue, so they run on the main thread.
     */
    override fun finishRefresh(result: Boolean) {
        if (!result) {
            refreshLayout?.finishRefresh(result)
            dismiss()
        } else {
            mail_list?.post(object : Runnable {
                override fun run() {
                    emailDataSource.freshMail()
                    refreshLayout.finishRefresh(result)
                }

            })
        }
    }

    /**
     * Posts in the same way whatever the result is; the result only goes to finishLoadMore.
     */
    override fun finishLoad(result: Boolean) {
        mail_list?.post(object : Runnable {
            override fun run() {
                emailDataSource.freshMail()

                refreshLayout.finishLoadMore(result)
            }
        })
    }

    /**
     * Runs on the UI thread because it is also called from presenter callbacks and from
     * changeEmailLaunch. Each call installs a new layout manager, turns off item animations, sets
     * the empty view and reattaches the adapter. With autoRefresh, autoRefreshAll is set so that
     * the triggered refresh passes true.
     */
    override fun updateFilter(autoRefresh: Boolean) {
        runOnUiThread {
            mAdapter.mPresenter = mPresenter
            mAdapter.itemLongClick = itemLongClick
            mail_list.layoutManager = LinearLayoutManager(
                    this@MailListActivity, LinearLayoutManager.VERTICAL, false
            )
            mail_list.itemAnimator = null
            mAdapter.setEmptyView(R.layout.layout_mail_empty, mail_list)
            mail_list.adapter = mAdapter
            if (autoRefresh) {
                autoRefreshAll = true
                refreshLayout.autoRefresh()
            }
            refreshTitle()
        }

    }


    /**
     * Skipped once the activity is destroyed. Unlike dismiss, it is not moved onto the UI thread.
     */
    override fun showDialog() {
        if (!isDestroyed)
            CommonDialogUtil.createLoadingDialog(this, false)
    }

    /**
     * Callable from any thread: after the destroyed check, the close is posted to the UI thread.
     */
    override fun dismiss() {
        if (this.isDestroyed) {
            return
        }
        runOnUiThread {
            CommonDialogUtil.closeLoadingDialog(this@MailListActivity)
        }
    }

    /**
     * Stores the result in firstLoadStar and then freshes the mail off the main thread.
     */
    override fun updateFlagFilter(success: Boolean) {
        firstLoadStar = success
        GlobalScope.launch {
            emailDataSource.freshMail()
        }
    }

    /**
     * For rb_all the title is the folder name rather than the passed title. The presenter's filter
     * is set before updateFilter, so the rebuilt list uses the new filter.
     */
    internal fun selectTitle(filterFlag: Filter.FilterFlag, checkedId: Int, title: String?) {
        screenId = checkedId
        mTopBar.title(if (checkedId == R.id.rb_all) Filter.getFolderName() else title, selectTitleClick())
        mPresenter.setFilter(filterFlag)
        mPopupWindow?.dismiss()
        updateFilter()
        emailDataSource.freshMail()
    }

    override fun showError(message: String) {
    }

    /**
     * Clears the shared state this screen changed (selected folder id, Filter, data source
     * identifier), syncs the unread count and closes the popups and dialogs still open.
     */
    override fun onDestroy() {
        super.onDestroy()
        MailManager.instance.curSelectFolderId = ""
        MailUserCase.syncUnreadEmailCnt(true)
        mEditMenu?.dismiss()
        mIndicator?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        EventBusUtil.unRegister(this)

        mPresenter?.unregister(this)
        mCompositeDisposable.clear()
        CommonDialogUtil.closeCommonDialog(this)
        emailDataSource.folderIdentifier = 0L;
        emailDataSource.release();
        Filter.reset()
    }

    /**
     * Every factory builds a new listener bound to this activity, except the title ones, which
     * return the shared listener.
     */
    private fun titleOnClick(): View.OnClickListener = ShowScreeningClickListener(this)

    private fun titleRightImgClick(): View.OnClickListener = listener

    private fun selectTitleClick(): View.OnClickListener = listener

    private fun leftBackClick(): View.OnClickListener = BackClickListener(this)

    private fun leftSelectAllClick(): View.OnClickListener = SelectClickListener(this)

    private fun enterEditSelectAllClick(): View.OnClickListener = SelectClickListener(this)

    private fun quitSelectAllClick(): View.OnClickListener = SelectClickListener(this)

    private fun selectClick(): View.OnClickListener = SelectClickListener(this)

    private fun rightMoreClick(): View.OnClickListener = MoreClickListener(this)

    private fun rightCancelClick(): View.OnClickListener = QuitEditClickListener(this)

    private fun editButtonClick(): View.OnClickListener = SendMailClickListener(this)

    private fun searchBarClick(): View.OnClickListener = SearchClickListener(this)

    private fun screeningItemClick(): View.OnClickListener = ScreeningFilterClickListener(this)

    private fun editMenuViewClick(): CommonPopupWindow.ViewInterface = EditMenuViewInterface(this)

    private fun popMenu(tv1: String, context: Context): PopMenuPopup = PopMenuPopup(this, tv1, context)

    /**
     * Closes the first-run hint, if present, before opening the drawer.
     */
    private fun drawerNavClick() = View.OnClickListener {
        mIndicator?.dismiss()
        mDrawerPopWindow?.show()
    }

    private fun initViewLaunch() {
        loadThirdPartAccount(this)
    }

    /**
     * Connects the chosen account off the main thread; on success the drawer marks it and the list
     * reloads from its inbox.
     */
    private suspend fun changeEmailLaunch(bean: EmailAccountConfig, changeMailType: Int, selectPos: Int) {
        // Suspends off the main thread until the connect result is known. The drawer closes before
        // the outcome is handled only when the switch came from the drawer. On success the loading
        // dialog stays up until new data closes it.
        val success = MailManager.instance.connect(bean, false, true)
        withContext(Dispatchers.Main) {
            if (changeMailType == CHANGE_MAIL_TYPE_DRAWER) mDrawerPopWindow?.dismiss()
            if (success) {
                mDrawerPopWindow?.refreshData(selectPos)
                mAdapter.setNewData(null)
                updateFilter(true)
            } else {
                dismiss()
                ToastUtils.showToast("邮箱连接失败，切换失败")
            }
        }
    }

    /**
     * Points at the drawer button once, the first time the mail list is opened.
     */
    private suspend fun initIndictorLaunch() {
        // The persisted flag is read off the main thread. indictorShowed is checked again on the
        // main thread so that two overlapping launches cannot both build the popup.
        if (MFSPHelper.getBoolean(KEY_DRAWER_INDICTOR_SHOWED, false)) return
        withContext(Dispatchers.Main) {
            if (isDestroyed || indictorShowed) return@withContext
            indictorShowed = true
            MFSPHelper.setBoolean(KEY_DRAWER_INDICTOR_SHOWED, true)
            mIndicator = CommonPopupWindow.Builder(this@MailListActivity)
                    .setView(R.layout.drawer_indictor)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .create()
            mIndicator!!.showAsDropDown(nevagation, 0, 0, Gravity.START)
        }
    }

    /**
     * The inbox title carries its unread count, e.g. 收件箱(3).
     */
    private suspend fun refreshTitleLaunch() {
        // Fetched off the main thread. A count of 0 shows the name alone, and a null folder name
        // falls back to the inbox string.
        val unread = mPresenter.getInboxUnreadCnt()
        withContext(Dispatchers.Main) {
            val name = Filter.getFolderName() ?: getString(R.string.inbox)
            mTopBar.title(if (unread > 0) "$name($unread)" else name, listener)
        }
    }

    companion object {
        // 从侧边栏切换邮箱账号
        const val CHANGE_MAIL_TYPE_DRAWER = 1
        // 增加或减少邮箱账号
        const val CHANGE_MAIL_TYPE_ADD_DELETE = 2
        /**
         * Persisted once the hint has been shown, so it never appears again on later launches.
         */
        private const val KEY_DRAWER_INDICTOR_SHOWED = "mail_drawer_indictor_showed"
    }
}
