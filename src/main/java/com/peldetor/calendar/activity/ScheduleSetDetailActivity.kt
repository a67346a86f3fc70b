/*
 * Shows the settings of one calendar, identified by an id read from saved state or intent extras,
 * and lets the user follow, unfollow, delete, recolor or share it. onCreate inflates the binding,
 * gets the view model, registers the adapter and LiveData observers, then requests the detail.
 * Each detail emission picks one of three header variants from fromId, toId and type, adds that
 * header only once, and configures the bottom button. Refresh emissions reload the same id, and a
 * cancel emission broadcasts event 10001 and closes the page. Member picking and color picking
 * return through onActivityResult under the two companion request codes.
 */
package com.peldetor.calendar.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.adapter.ScheduleSetDetailAdapter
import com.peldetor.calendar.data.ScheduleSetDetailBean
import com.peldetor.calendar.databinding.ActivityScheduleSetDetailBinding
import com.peldetor.calendar.viewmodel.ScheduleSetDetailViewModel
import com.peldetor.calendar.widght.ZYRoundDrawable
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.briroza.platform.framework.utils.ScreenUtils

/**
 * 日程设置：日历详情页
 */
class ScheduleSetDetailActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * 日历id
     */
    var mId: Long = 0

    /**
     * All three are assigned in onCreate or initView, so reading them before onCreate runs throws.
     */
    lateinit var mBinding: ActivityScheduleSetDetailBinding
    lateinit var viewModel: ScheduleSetDetailViewModel
    lateinit var mAdapter: ScheduleSetDetailAdapter

    /**
     * 日历颜色
     */
    var mColor: String? = null

    /**
     * 判断是否已经添加了头部view
     */
    var mHasAddHead = false
    private lateinit var topbar: TopBar
    /**
     * Holds the color swatch of the header built by initHeadView, so a color result can repaint it
     * later.
     */
    private lateinit var mRlColor: RelativeLayout

    /**
     * The id is read before anything else so the final load uses it. Observers are registered in
     * initView before getScheduleSetDetail, so the first emission is not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initExtra(savedInstanceState)
        mBinding = ActivityScheduleSetDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        viewModel = ViewModelProvider(this)[ScheduleSetDetailViewModel::class.java]
        initView()
        viewModel.getScheduleSetDetail(mId)
    }

    /**
     * Saved state wins over intent extras. If neither bundle exists, or the key is absent, mId
     * stays 0.
     */
    private fun initExtra(savedInstanceState: Bundle?) {
        var bundle = savedInstanceState
        if (null == bundle) {
            bundle = intent.extras
        }
        if (null != bundle) {
            mId = bundle.getLong("key_calendar_id")
        }
    }

    /**
     * Keeps the id so a recreated instance reloads the same calendar.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("key_calendar_id", mId)
    }

    private fun initView() {
        topbar = TopBar.inflate(this).title(R.string.schedule_set)
            .leftImg(com.briroza.platform.common.R.drawable.top_back_black) {
                finish()
            }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = ScheduleSetDetailAdapter()
        // The adapter reports one user, and recycleAuth takes a list, so the id is wrapped in a
        // one-element list.
        mAdapter.setOnNoConcernListener(object : ScheduleSetDetailAdapter.OnNoConcernSelectListener {
            override fun noConcernMember(toUserId: Long) {
                val list = ArrayList<Long>()
                list.add(toUserId)
                viewModel.recycleAuth(list)
            }
        })
        mBinding.recyclerView.adapter = mAdapter
        // Example: fromId 7, toId 7 and type 1 give header 1 plus the member list. The same ids
        // with type 4 give header 3 with a delete button that calls the third-party cancel. fromId
        // 7 and toId 9 give header 2, where the button unfollows calendar 9.
        viewModel.notifyAdapterLiveData.observe(this, object : Observer<ScheduleSetDetailBean> {
            override fun onChanged(bean: ScheduleSetDetailBean) {
                //自己的吧
                if (bean.fromId == bean.toId && bean.type == 1) {
                    // The observer fires again after every refresh. initHeadView sets mHasAddHead,
                    // so the header is built from the first bean only and is not rebuilt from
                    // later data.
                    if (!mHasAddHead) {
                        mAdapter.addHeaderView(initHeadView(1, bean))
                    }
                    // authList is asserted non-null here, so a null list throws.
                    mAdapter.replaceData(bean.authList!!)
                    // Returning here leaves tvBottom untouched for the user's own calendar.
                    return
                }
                if (bean.fromId == bean.toId && (bean.type == 3 || bean.type == 4 || bean.type == 5)) {
                    //本机或第三方日历
                    if (!mHasAddHead) {
                        mAdapter.addHeaderView(initHeadView(3, bean))
                    }
                    // Type 5 hides the button, while types 3 and 4 show it.
                    mBinding.tvBottom.visibility =
                        if (bean.type == 5) View.GONE else View.VISIBLE
                    mBinding.tvBottom.text = getString(R.string.delete_calendar)
                    // The listener is replaced on each emission, so it always acts on the newest
                    // bean.
                    mBinding.tvBottom.setOnClickListener {
                        //第三方或者本机日历的删除
                        if (bean.type == 4) {
                            viewModel.cancelConcernThirdCalendar()
                        } else if (bean.type == 3) {
                            viewModel.cancelConcernLocalCalendar()
                        }
                    }
                } else {
                    // This branch is reached when the ids differ, or when the ids match but the
                    // type is not 1, 3, 4 or 5.
                    if (!mHasAddHead) {
                        mAdapter.addHeaderView(initHeadView(2, bean))
                    }
                    mBinding.tvBottom.visibility = View.VISIBLE
                    mBinding.tvBottom.text = getString(R.string.cancel_concern_calendar)
                    mBinding.tvBottom.setOnClickListener {
                        viewModel.cancelConcernCalendar(bean.toId)
                    }
                }
            }
        })
        //刷新页面
        viewModel.refreshLiveData.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                viewModel.getScheduleSetDetail(mId)
            }
        })
        // Event 10001 is sent before finish so other screens are notified while this page closes.
        viewModel.cancelConcernLiveData.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                EventBusUtil.sendMessage(EventMessage<Any>(10001, null))
                finish()
            }
        })
    }

    /**
     * The type codes are 1 for the user's own calendar, 2 for a followed calendar, and 3 for a
     * local or third-party calendar. The flag and mColor are set first so later code sees them.
     */
    fun initHeadView(type: Int, bean: ScheduleSetDetailBean): View {
        mHasAddHead = true
        mColor = bean.color
        val headLayout =
            LayoutInflater.from(this).inflate(R.layout.layout_schedule_set_head_view, null)

        val tvName = headLayout.findViewById<TextView>(R.id.tv_name)
        //颜色
        val llColor = headLayout.findViewById<LinearLayout>(R.id.ll_color)
        mRlColor = headLayout.findViewById(R.id.rl_color)

        //查看详情权限
        val tvTitle = headLayout.findViewById<TextView>(R.id.tv_title)
        //添加成员
        val tvAddMember = headLayout.findViewById<TextView>(R.id.tv_add_member)

        //人员布局
        val layoutConcernCalendarItem =
            headLayout.findViewById<ConstraintLayout>(R.id.layout_concern_calendar_item)
        val ivMemberIcon = headLayout.findViewById<ImageView>(R.id.iv_member_icon)
        val tvMemberName = headLayout.findViewById<TextView>(R.id.tv_member_name)
        val tvMemberAuth = headLayout.findViewById<TextView>(R.id.tv_member_auth)

        //事件
        tvAddMember.setOnClickListener {
            jumpToAddMember()
        }
        llColor.setOnClickListener {
            // The literal 2 equals REQUEST_CODE_SET_COLOR, which is the code onActivityResult
            // checks for the color result. mColor is passed so the picker starts from the latest
            // color.
            SkipActivityHelper.skipColorSet(mId, mColor, 2)
        }

        //设置与数据
        tvTitle.visibility = if (type == 1 || type == 2) View.VISIBLE else View.GONE
        tvAddMember.visibility = if (type == 1) View.VISIBLE else View.GONE
        layoutConcernCalendarItem.visibility = if (type == 2) View.VISIBLE else View.GONE
        // The pet name is preferred, and bean.toName is used when it is null or empty.
        tvName.text = if (TextUtils.isEmpty(bean.toPetName)) bean.toName else bean.toPetName

        try {
            if (!TextUtils.isEmpty(bean.color)) {
                // substring(1, 7) keeps the six characters after the leading character and
                // prefixes alpha 99. For example, "#FF5722" becomes "#99FF5722". A string shorter
                // than seven characters throws, the catch swallows it, and the swatch keeps its
                // layout background.
                val color = "#99" + bean.color!!.substring(1, 7)
                // The 100dp radius is converted to pixels so the swatch corners are fully rounded.
                mRlColor.background = ZYRoundDrawable.backGroundColor(Color.parseColor(color))
                    .setAllRoundDp(ScreenUtils.dp2px(this, 100f)).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvTitle.text =
            getString(if (type == 1) R.string.auth_see_detail else R.string.auth_set)
        tvMemberName.text =
            if (TextUtils.isEmpty(bean.toPetName)) bean.toName else bean.toPetName
        // authLevel 0 shows the date-only label, and every other value shows the detail label.
        tvMemberAuth.text =
            getString(if (bean.authLevel == 0) R.string.auth_only_date else R.string.see_calendar_detail)
        MFImageHelper.setImageView(bean.toAvatar, ivMemberIcon, R.drawable.default_avatar_icon)
        return headLayout
    }

    /**
     * 跳转到添加成员页面：
     * */
    fun jumpToAddMember() {
        // Users who are already members are passed to the selector as unselectable.
        val alreadySelect = viewModel.alreadySelect
        if (alreadySelect != null && alreadySelect.size > 0) {
            val longSet: HashSet<SelectUser> = HashSet<SelectUser>(alreadySelect)

            //已存在。disable
            SelectManager.clearNotSelect() // 要先清除不能被选择
            SelectManager.addNotSelects(longSet) // 把已选中的添加到不能选择的
        }
        val selector = Selector.Builder()
            .setTitle(getString(R.string.chatting_detail_add_member))
            .showHeader(false)
            .showRightAdd(false)
            .canSelectMe(false)
            .setMaxMembers(99).build()
        selector.select(this, REQUEST_CODE_ADD_MEMBER)
    }

    /**
     * 处理添加成员与颜色设置的返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_MEMBER) {
                // The picked users are read from SelectManager rather than from the intent.
                // LinkedHashSet iteration keeps the pick order when the user ids are collected.
                val selectedList: LinkedHashSet<SelectUser> = SelectManager.getSelects()
                val userList: MutableList<String> = mutableListOf()
                for (user in selectedList) {
                    userList.add(user.userId)
                }
                viewModel.addPersonConcernMyCalendar(userList)
                // Both calls run after the read, so the next picker session starts empty.
                SelectManager.clearNotSelect()
                SelectManager.release()
            } else if (requestCode == REQUEST_CODE_SET_COLOR && null != data) {
                val color = data.getStringExtra("result_calendar_color")
                if (!TextUtils.isEmpty(color)) {
                    try {
                        mColor = color
                        // This applies the same alpha-prefix transform as the header, so the
                        // swatch matches it.
                        val resultColor = "#99" + color!!.substring(1, 7)
                        mRlColor.background = ZYRoundDrawable.backGroundColor(Color.parseColor(resultColor))
                            .setAllRoundDp(ScreenUtils.dp2px(this, 100f)).build()
                        // The event is sent only after parsing succeeds. On failure mColor is
                        // already updated but no event is sent.
                        EventBusUtil.sendMessage(EventMessage<Any>(10001, null))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The add-member code is passed to selector.select, and code 2 is also the literal given
         * to skipColorSet.
         */
        const val REQUEST_CODE_ADD_MEMBER = 1
        const val REQUEST_CODE_SET_COLOR = 2
    }
}
