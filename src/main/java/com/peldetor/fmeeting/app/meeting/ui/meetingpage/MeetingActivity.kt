package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.chat.ChatDialog
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.PageListAdapter
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter
import com.peldetor.fmeeting.app.meeting.ui.share.ShareViewerActivity
import com.peldetor.fmeeting.app.service.FloatWindow
import com.peldetor.fmeeting.app.service.KeepAliveService
import com.peldetor.fmeeting.common.ActivityType
import com.peldetor.fmeeting.common.MeetingApp
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.common.ShareInfo
import com.peldetor.fmeeting.databinding.ActivityMeetingBinding
import com.peldetor.fmeeting.utils.SensorHelper
import com.peldetor.fmeeting.utils.widget.MeetingMoreDialog
import com.peldetor.fmeeting.utils.widget.MeetingQuitDialog
import com.peldetor.fmeeting.utils.widget.WhiteBoardWebView
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.observeLife
import org.ar.rtc.RtcEngine

/**
 * 会议页：成员分页宫格、共享画面、提示列表、底部操作栏。状态都在 MeetingVM 中，VM 存在
 * MeetingApp 的 ViewModelStore 里，与共享全屏页、放大画面共用一个实例。
 */
class MeetingActivity : BaseMVVMActivity<ActivityMeetingBinding, MeetingVM>() {

    companion object {
        private const val TAG = "==>MeetingActivity"
        private const val EXTRA_NICK_NAME = "extra_nick_name"
        private const val EXTRA_ROOM_CODE = "extra_room_code"
        private const val EXTRA_IS_HOST = "extra_is_host"

        @JvmStatic
        fun start(activity: Activity, nickName: String, roomCode: String, isHost: Boolean) {
            activity.startActivity(Intent(activity, MeetingActivity::class.java).apply {
                putExtra(EXTRA_NICK_NAME, nickName)
                putExtra(EXTRA_ROOM_CODE, roomCode)
                putExtra(EXTRA_IS_HOST, isHost)
            })
        }

        /**
         * Brings the running meeting back to the front (from the floating window or a Flutter
         * page); the activity runs single-task in its own task, so no new meeting starts.
         */
        @JvmStatic
        fun startInStack(context: Context) {
            context.startActivity(Intent(context, MeetingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }

        /**
         * Called for every started activity: once the meeting page is back in front, the floating
         * window that stood in for it is closed.
         */
        @JvmStatic
        fun checkState(activity: Activity) {
            if (activity is MeetingActivity && GlobalMeetingSetting.getInstance().windowMode) {
                FloatWindow.stopService(activity)
            }
        }
    }

    private val currentPosition = MutableLiveData(0)
    val pageAdapter: PageListAdapter by lazy { PageListAdapter(currentPosition) }
    val chatDialog: ChatDialog by lazy(ChatDialogCreator)
    private val tipsAdapter: TipsAdapter by lazy(MeetingActivityTipsAdapterFactory())
    private val zoomFragment: ZoomViewFragment by lazy(ZoomViewFragmentCreator)
    var moreDialog: MeetingMoreDialog? = null
    var quitDialog: MeetingQuitDialog? = null
    var alertdialog: PeldetorAlertDialog? = null
    private val sensorHelper by lazy { SensorHelper(this) }

    override fun getVMStore(): ViewModelStore = MeetingApp.viewModelStore

    override fun onMVVMCreated() {
        val roomCode = intent.getStringExtra(EXTRA_ROOM_CODE) ?: ""
        vm.roomCode.value = roomCode
        vm.isHost.value = intent.getBooleanExtra(EXTRA_IS_HOST, false)
        GlobalMeetingSetting.getInstance().meetingCode = roomCode.toIntOrNull() ?: 0
        MemberManager.initMe()
        intent.getStringExtra(EXTRA_NICK_NAME)?.let { MemberManager.me?.name = it }
        KeepAliveService.start(this)

        initPages()
        initTips()
        initLiveData()

        vm.startRTM(this)
        vm.startIM(this, chatDialog)
    }

    private fun initPages() {
        bindViews.pageList.adapter = pageAdapter
        pageAdapter.setOnItemClickListener(object : PageListAdapter.OnItemListener {
            override fun onItemClick(userId: String) {
                vm.zoomId.value = userId
            }
        })
        bindViews.pageList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition.value = position
                updatePageTag()
            }
        })
        pageAdapter.startMuteObserver()
        bindViews.zoomContainer.id = View.generateViewId()
    }

    private fun initTips() {
        bindViews.tipList.layoutManager = LinearLayoutManager(this)
        bindViews.tipList.adapter = tipsAdapter
        tipsAdapter.setMessageClick(MeetingActivityMessageClickListener(this))
        val click = InitListClickListener(this)
        bindViews.layoutAudio.setOnClickListener(click)
        bindViews.layoutVideo.setOnClickListener(click)
        bindViews.layoutMember.setOnClickListener(click)
        bindViews.layoutMore.setOnClickListener(click)
        bindViews.llSpeaker.setOnClickListener(click)
    }

    private fun updatePageTag() {
        bindViews.pageTag.text = "${(currentPosition.value ?: 0) + 1}/${pageAdapter.itemCount}"
    }

    private fun initLiveData() {
        // 会议结束
        Transformations.distinctUntilChanged(vm.finish).observeLife(this) { info ->
            info.data?.let { ToastUtils.showToast(it) }
            finish()
        }
        GlobalMeetingSetting.getInstance().kickOff.observeLife(this) { finish() }

        vm.addMember.observeLife(this) {
            pageAdapter.addMember(it)
            updatePageTag()
        }
        vm.reduceMember.observeLife(this) {
            pageAdapter.reduceMember(it)
            updatePageTag()
        }
        vm.updateAudio.observeLife(this) { pageAdapter.updateAudio(it) }
        vm.updateVideo.observeLife(this) { pageAdapter.updateVideo(it) }
        vm.updateVolume.observeLife(this) { pageAdapter.updateVolume(it) }
        vm.onHostChanged.observeLife(this) { pageAdapter.updateHost(it) }
        vm.othersHandsUp.observeLife(this) { uid ->
            // the pages are drawn from the member list: a raised hand goes to its front, a lowered one behind the raised hands
            MemberManager.members.firstOrNull { it.userId == uid }?.let {
                if (it.isHandsUp) MemberManager.move2Front(it) else MemberManager.move2Rear(it)
            }
            pageAdapter.memberHandsUp(uid)
        }
        vm.handsUp.observe(this, MeetingActivityHandsUpObserver(this))
        vm.netState.observe(this, MeetingActivityNetStateObserver(this))
        vm.updateTips.observeLife(this) { tips -> tips.data?.let { tipsAdapter.addData(it) } }

        vm.markCount.observeLife(this) { count ->
            bindViews.panelMarker.visibility = if (count > 0) View.VISIBLE else View.GONE
            bindViews.panelMarker.text = if (count > 99) "99+" else count.toString()
            moreDialog?.setCountMarker(count)
        }

        vm.zoomId.observe(this) { showZoom(it) }

        // no share yet is a value too: its "false" gives the floating window the member's own picture
        if (vm.shareScreen.value == null) vm.shareScreen.value = null
        vm.shareScreen.observe(this) { showShare(it) }
        Transformations.map(vm.shareScreen) { it != null }.observe(this, MeetingActivityShareScreenObserver)

        vm.showInfoPop.observeLife(this) { showInfoPopup(it) }
        vm.showMoreDialog.observeLife(this) { obtainMoreDialog().show() }
        vm.showQuitDialog.value = ActivityType.NONE
        vm.showQuitDialog.observe(this) {
            if (it == ActivityType.MEETING_PAGE) {
                XPopup.Builder(this).asCustom(obtainQuitDialog()).show()
            }
        }
    }

    private fun showZoom(userId: String?) {
        userId ?: return
        if (zoomFragment.isAdded) {
            zoomFragment.onRestart()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(bindViews.zoomContainer.id, zoomFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * A screen share shows the sharer's video, a whiteboard its web page; the view is kept in
     * GlobalMeetingSetting so the full-screen page and the floating window can borrow it.
     */
    private fun showShare(info: ShareInfo?) {
        bindViews.shareContainer.removeAllViews()
        if (info == null) {
            GlobalMeetingSetting.getInstance().savedShareView = null
            bindViews.layoutShare.visibility = View.GONE
            return
        }
        val shareView: View = when (info) {
            ShareInfo.SCREEN -> {
                val uid = info.getData() as String
                MeetingAnyDelegate.instance?.setShareScreen(uid)
                MemberManager.get(uid.removePrefix("share"))?.let(HostNameSetter(bindViews.shareHostName))
                val canvas = (MemberManager.screen ?: MemberManager.get(uid))!!.getVideoCanvas(this, true)
                MeetingAnyDelegate.instance?.rtcEngine?.setupRemoteVideo(canvas)
                canvas.view
            }
            ShareInfo.WEB -> WhiteBoardWebView(this).apply { loadUrl(info.getData() as String) }
        }
        GlobalMeetingSetting.getInstance().savedShareView = shareView
        bindViews.shareContainer.addView(shareView)
        bindViews.layoutShare.visibility = View.VISIBLE
    }

    private fun showInfoPopup(info: MeetingInfo) {
        XPopup.Builder(this).atView(bindViews.toolTitle).asCustom(object : AttachPopupView(this) {
            override fun getImplLayoutId(): Int = R.layout.pop_meeting_info

            override fun onCreate() {
                super.onCreate()
                findViewById<TextView>(R.id.info_topic).text = info.topic
                findViewById<TextView>(R.id.info_roomCode).text = info.roomCode.toString()
                findViewById<TextView>(R.id.info_host).text =
                    info.memberList.firstOrNull { it.userId == info.userId }?.userName ?: ""
                findViewById<View>(R.id.info_copy).setOnClickListener(InfoPopupClickListener(this@MeetingActivity))
            }
        }).show()
    }

    private fun obtainMoreDialog(): MeetingMoreDialog {
        moreDialog?.let { return it }
        return MeetingMoreDialog(this).also {
            moreDialog = it
            it.setOwner(vm.isHost)
            it.setHandsUp(vm.handsUp)
            it.onCreated.observe(this, MoreDialogObserver<Unit>(this))
            it.initLiveData()
            it.setCountMarker(vm.markCount.value ?: 0)
        }
    }

    private fun obtainQuitDialog(): MeetingQuitDialog {
        quitDialog?.let { return it }
        return MeetingQuitDialog(this).also {
            quitDialog = it
            it.onCreated.observe(this, QuitDialogObserver<Unit>(this))
        }
    }

    override fun onStart() {
        super.onStart()
        sensorHelper.setOnOrientationChangedCallBack(object : SensorHelper.OnOrientationChangedCallBack {
            override fun changeToHorizontal(rotation: Int) {
                // turning the phone sideways while something is shared opens it full screen
                if (vm.isSensorHorizontalEnable.value == true && GlobalMeetingSetting.getInstance().savedShareView != null) {
                    ShareViewerActivity.start(this@MeetingActivity, rotation)
                }
            }

            override fun changeToVertical(rotation: Int) {
            }
        })
        sensorHelper.enable()
    }

    override fun onStop() {
        super.onStop()
        sensorHelper.disable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != ShareViewerActivity.REQUEST_CODE_SHARE) return
        // the full-screen page chose "just leave"
        if (data?.getBooleanExtra(ShareViewerActivity.NEED_FINISH, false) == true) {
            vm.sendCommentMsg()
            finish()
            return
        }
        // put the borrowed share view back
        val shareView = GlobalMeetingSetting.getInstance().savedShareView ?: return
        if (shareView.parent != bindViews.shareContainer) {
            (shareView.parent as? ViewGroup)?.removeView(shareView)
            bindViews.shareContainer.addView(shareView)
        }
    }

    override fun onDestroy() {
        XLog.i(TAG, "onDestroy")
        pageAdapter.endMuteObserver()
        KeepAliveService.stop(this)
        FloatWindow.stopService(this)
        GlobalMeetingSetting.getInstance().setInMeeting(false)
        GlobalMeetingSetting.getInstance().savedShareView = null
        if (MeetingAnyDelegate.checkAvailable()) {
            MeetingAnyDelegate.instance?.rtcEngine?.leaveChannel()
            RtcEngine.destroy()
        }
        MeetingAnyDelegate.release()
        MeetingSetting.release()
        super.onDestroy()
        MeetingApp.viewModelStore.clear()
    }
}
