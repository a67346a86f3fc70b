/*
 * Shows a meeting's sign-in members on two swipeable pages, one for signed-in members and one for
 * the rest, each a RecyclerView in a ViewPager. Arguments are injected first, then the adapters
 * are built, and only after that is membersData observed, because the observer and setTabCount use
 * the lateinit adapters. Each result marks every member finished once the current time passes
 * endTime, fills both adapters and refreshes the tab counts. Tapping a row opens that user's
 * details, and a child click asks for confirmation before the ViewModel changes that member's
 * sign-in status.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.relationship.activity.UserDetailManager
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.common.AppManager
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActSignInDetailBinding
import com.peldetor.lib_meetingroom.model.SignInMembersModel
import com.peldetor.lib_meetingroom.ui.adapter.MeetingRoomSignInAdapter
import com.peldetor.lib_meetingroom.vm.SignInDetailVM
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.activity_sign_in_detail)
class SignInDetailActivity : BaseMVVMActivity<ActSignInDetailBinding, SignInDetailVM>() {
    /**
     * Comes from the schedule_id extra, and is read with !!, so opening this screen without it
     * throws on the first member request.
     */
    @JvmField
    @Autowired(name = "schedule_id")
    var scheduleId: String? = null

    /**
     * If the route supplies no end_time this stays 0, so every member is marked finished.
     */
    @JvmField
    @Autowired(name = "end_time")
    var endTime: Long? = 0

    /**
     * Both adapters back the pages, the tab counts and the click handlers, so they must be created
     * before any of those run.
     */
    private lateinit var signedAdapter: MeetingRoomSignInAdapter
    private lateinit var unSignAdapter: MeetingRoomSignInAdapter

    /**
     * Screen width in pixels, cached for setIndicator, which divides it into quarters to place the
     * indicator.
     */
    private var mScreenWidth = 0

    override fun onMVVMCreated() {
        // This must run before scheduleId and endTime are read below.
        ARouter.getInstance().inject(this)

        //上一个页面是签到页面时，复用其ViewModel
        if(AppManager.getInstance().lastSecondActivity is MeetingRoomSignInActivity){
            // The ViewModel is taken from the previous sign-in screen's store, so both screens
            // share one SignInDetailVM instance; this swap must happen before initLiveData
            // observes vm.membersData.
            vm = ViewModelProvider(AppManager.getInstance().lastSecondActivity as ViewModelStoreOwner).get(SignInDetailVM::class.java)
        }

        initToolBar()
        initTabAndIndictor()
        initLiveData()
        vm.getSignInMembers(scheduleId!!)
    }

    private fun initLiveData() {
        // A null result still clears both adapters through setNewData(null).
        vm.membersData.observe(this, Observer { result ->
            val currentTime = System.currentTimeMillis()
            // Every observed result is compared with the same timestamp, so both lists agree on
            // isFinish.
            result?.signedInList?.forEach {
                it.isFinish = (currentTime > endTime!!)
            }
            result?.noSignInList?.forEach {
                it.isFinish = (currentTime > endTime!!)
            }
            signedAdapter.setNewData(result?.signedInList)

            //该页面进入后默认是 已签到集合 -> signedAdapter
            unSignAdapter.setNewData(result?.noSignInList)
            // The tab labels are recomputed from the adapters' new sizes.
            setTabCount()
        })
    }

    private fun initTabAndIndictor() {

        bindViews.tvHaveSignIn.setOnClickListener{
            // Changing the item fires onPageSelected, which updates the tabs' selected state.
            bindViews.signInViewPager.currentItem = 0
        }
        bindViews.tvNoSignIn.setOnClickListener {
            bindViews.signInViewPager.currentItem =1
        }

        mScreenWidth = ScreenUtils.getScreenWidth(this)
        initItemAdapter()
        val adpeter = PageAdpeter(signedAdapter, unSignAdapter)
        bindViews.signInViewPager.adapter = adpeter
        bindViews.signInViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                when (position) {
                    // While swiping from page 0 to page 1 the offset grows from 0 to the screen
                    // width, so with a width of 1080 the margin moves from 270 to 810 (minus
                    // 10dp), that is, from the first quarter to the third.
                    0 -> setIndicator(1, positionOffsetPixels)
                    // At rest on page 1 the offset is 0, which puts the indicator at three
                    // quarters of the width minus 10dp.
                    1 -> setIndicator(3, -positionOffsetPixels)
                }

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        bindViews.tvHaveSignIn.isSelected = true
                        bindViews.tvNoSignIn.isSelected = false
                    }
                    1 -> {
                        bindViews.tvNoSignIn.isSelected = true
                        bindViews.tvHaveSignIn.isSelected = false
                    }
                }
            }
        })
        // Item 0 is already current, so setting it does not fire onPageSelected, and the first
        // tab's selected state has to be set here by hand.
        bindViews.tvHaveSignIn.isSelected = true
        bindViews.signInViewPager.currentItem = 0
    }

    private fun initItemAdapter() {
        signedAdapter = MeetingRoomSignInAdapter()
        unSignAdapter = MeetingRoomSignInAdapter()
        // Shows the counts of the freshly created adapters before any data arrives.
        setTabCount()
        signedAdapter.setOnItemClickListener { _, _, position ->
            val info = signedAdapter.data[position]
            UserDetailManager.start(this, info.userId.toString())
        }
        unSignAdapter.setOnItemClickListener { _, _, position ->
            val info = unSignAdapter.data[position]
            UserDetailManager.start(this, info.userId.toString())
        }

        signedAdapter.setOnItemChildClickListener { _, _, position ->
            PeldetorAlertDialog.Builder(this)
                .setContent(getString(R.string.is_set_unsign))
                .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog, v: View) {
                        // The member is looked up only when the user confirms, using the position
                        // from the original click.
                        val info: SignInMembersModel.MemberInfo = signedAdapter.data[position]
                        vm.modifyStatus(scheduleId!!, info.userId, info.signFlag)
                        // The event is sent only when the changed member's userId string equals
                        // the logged-in user's id.
                        if(info.userId.toString() == CommonHelper.getUserId()){
                            //修改的是当前用户的签到状态，发送通知
                            EventBusUtil.sendMessage(EventMessage<Any>(20001))
                        }
                    }
                }).create().show()
        }

        unSignAdapter.setOnItemChildClickListener { _, _, position ->
            PeldetorAlertDialog.Builder(this)
                .setContent(getString(R.string.is_set_signed))
                .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog, v: View) {
                        // As with signed members, the current flag is passed on and the ViewModel
                        // decides the new status.
                        val info = unSignAdapter.data[position]
                        vm.modifyStatus(scheduleId!!, info.userId, info.signFlag)
                        if(info.userId.toString() == CommonHelper.getUserId()){
                            //修改的是当前用户的签到状态，发送通知
                            EventBusUtil.sendMessage(EventMessage<Any>(20001))
                        }
                    }
                }).create().show()
        }
    }


    private fun setTabCount() {
        bindViews.tvHaveSignIn.text = getString(R.string.meeting_room_SignIned, signedAdapter.data.size)
        bindViews.tvNoSignIn.text = getString(R.string.meeting_room_unSignIn, unSignAdapter.data.size)
    }


    private fun initToolBar() {
        val toolBar: CommonToolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setBackAction { finish() }
        toolBar.setTitle(getString(R.string.sign_in_detail))
    }

    private fun setIndicator(multiple: Int, offsetPixels: Int) {
        val params = bindViews.signInIndicator.layoutParams as RelativeLayout.LayoutParams
        // (multiple * width) / 4 uses integer division before the 10dp shift, and half of the
        // swipe offset is added, so one full page of swiping moves the indicator half a screen.
        params.leftMargin = multiple * mScreenWidth / 4 - ScreenUtils.dp2px(this, 10f) + offsetPixels / 2
        bindViews.signInIndicator.layoutParams = params
    }


    /**
     * Page 0 always shows the signed adapter and page 1 the unsigned one, and each page is a new
     * RecyclerView that shares that adapter.
     */
    inner class PageAdpeter(private val signIned: MeetingRoomSignInAdapter, private val unSignIn: MeetingRoomSignInAdapter) : PagerAdapter() {
        override fun getCount(): Int {
            return 2
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only the view is removed, and its adapter stays alive for the next instantiateItem.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = RecyclerView(this@SignInDetailActivity)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            view.layoutManager = LinearLayoutManager(this@SignInDetailActivity)
            view.adapter = if (position == 0) signIned else unSignIn
            container.addView(view)
            return view
        }
    }

}
