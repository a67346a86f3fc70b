package com.peldetor.todo.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.ActivityTodoMemberBinding
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.detail.handler.ModifyMemberType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 代办成员页面
 */
class TodoMemberActivity :
    BaseActivity<TodoMemberPresenter>(),
    TodoMemberPresenter.TodoMemberView,
    View.OnClickListener {
    private lateinit var mBinding: ActivityTodoMemberBinding
    private lateinit var mUnFinishFragment: MemberViewPagerFragment
    private lateinit var mFinishFragment: MemberViewPagerFragment
    private lateinit var mTopBar: TopBar
    private var mAdapter: TodoMemberAdapter? = null
    /**
     * Read by setIndicator; it is set in initView before addListener, so it is never zero when the
     * pager scrolls.
     */
    private var mScreenWidth: Int = 0
    private var mTodoId: String? = null
    /**
     * The add-member button and editing on the unfinished page are both gated on mIsCreate
     * together with !mIsDelete.
     */
    private var mIsCreate: Boolean = false
    private var mIsDelete: Boolean = false

    companion object {

        private const val TODO_ID = "mTodoId"
        private const val IS_CREATE = "isCreate"
        private const val IS_DELETE = "isDelete"


        /**
         * The caller receives this screen's result through requestCode, because the activity is
         * started for a result.
         */
        fun start(context: Activity, todoId: String?, isCreate: Boolean, isDelete: Boolean, requestCode: Int) {
            val intent = Intent(context, TodoMemberActivity::class.java)
            intent.putExtra(TODO_ID, todoId)
            intent.putExtra(IS_CREATE, isCreate)
            intent.putExtra(IS_DELETE, isDelete)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Passed to the selector and matched in onActivityResult, so it must differ from any other
         * request code this activity handles.
         */
        private const val ADD_MEMBER_REQUEST_CODE = 8888

    }

    /**
     * This only moves the pager; the tab highlight is updated afterwards by onPageSelected in the
     * listener from addListener.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.todo_member_not_finish) {
            mBinding.todoMemberViewPager.currentItem = 0
        } else if (view.id == R.id.todo_member_finish) {
            mBinding.todoMemberViewPager.currentItem = 1
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class receives null instead of savedInstanceState. The rest of setup runs in
        // order: the extras before initView (the fragments need mTodoId and the flags), and
        // initTopBar before initData (which adds the right image to mTopBar).
        super.onCreate(null)
        mBinding = ActivityTodoMemberBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initParams()
        initTopBar(this)
        initView()
        initData()
    }

    private fun initParams() {
        mTodoId = intent.getStringExtra("mTodoId")
        mIsCreate = intent.getBooleanExtra(IS_CREATE, false)
        mIsDelete = intent.getBooleanExtra(IS_DELETE, false)
    }

    private fun initTopBar(activity: Activity) {
        mTopBar = TopBar.inflate(activity)
        mTopBar.leftImg(
            com.briroza.platform.common.R.drawable.top_back_black,
            View.OnClickListener {
                onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            },
        ).title(R.string.todo_detail_handler).hide(TopBar.BOTTOM_DIVER)
    }

    fun initView() {
        mBinding.todoMemberFinish.setOnClickListener(this)
        mBinding.todoMemberNotFinish.setOnClickListener(this)
        mScreenWidth = ScreenUtils.getScreenWidth(this)
        val fragments = ArrayList<Fragment>()
        // Only the unfinished page can get the editable flag; the finished page always gets false.
        mUnFinishFragment = MemberViewPagerFragment.newInstance(mTodoId, MemberViewPagerFragment.Status.UN_FINISH, mPresenter, mIsCreate && !mIsDelete)
        mFinishFragment = MemberViewPagerFragment.newInstance(mTodoId, MemberViewPagerFragment.Status.FINISH, mPresenter, false)
        fragments.add(mUnFinishFragment)
        fragments.add(mFinishFragment)
        mAdapter = TodoMemberAdapter(supportFragmentManager, fragments)
        mBinding.todoMemberViewPager.adapter = mAdapter
        addListener()
        // The pager starts on page 0 with its tab highlighted, and both labels show a count of 0
        // until updateTodoMembers delivers the real counts.
        mBinding.todoMemberViewPager.currentItem = 0
        selectUnFinish()
        mBinding.todoMemberNotFinish.text = java.lang.String.format(resources.getString(R.string.todo_handler_unfinished), 0)
        mBinding.todoMemberFinish.text = java.lang.String.format(resources.getString(R.string.todo_handler_finished), 0)
    }

    private fun addListener() {
        mBinding.todoMemberViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // While leaving page 0, the indicator starts from quarter one and moves right by half
            // the scrolled pixels. Half, because each tab spans half the screen while a page spans
            // the whole width. While leaving page 1, it starts from quarter three and moves left.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0) {
                    setIndicator(1, positionOffsetPixels)
                } else if (position == 1) {
                    setIndicator(3, -positionOffsetPixels)
                }
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    selectUnFinish()
                } else if (position == 1) {
                    selectFinish()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun initData() {
        if (mIsCreate && !mIsDelete) {
            mTopBar.rightImg(
                R.drawable.add_friend_icon,
                View.OnClickListener {
                    // Every current member becomes a SelectUser in the exclusion set, so the
                    // selector won't offer them again. A null entry in members would throw at
                    // model!!.
                    val nonSelectableUserList: HashSet<SelectUser> = HashSet()
                    val members = mPresenter.getMembers()
                    if (members.isNotEmpty()) {
                        for (model in members) {
                            val tempUser = SelectUser()
                            tempUser.userId = model!!.userId
                            tempUser.adName = PetNameUtils.showName(model.petName, model.nickName)
                            tempUser.avatar = model.avatar
                            nonSelectableUserList.add(tempUser)
                        }
                    }

                    SelectManager.clearNotSelect()
                    SelectManager.release()
                    SelectManager.addNotSelects(nonSelectableUserList)
                    Selector.Builder()
                        .setTitle(getString(com.briroza.platform.common.R.string.chatting_detail_add_member))
                        .showHeader(false)
                        .canSelectMe(true)
                        .setMaxMembers(10)
                        .build().select(this, ADD_MEMBER_REQUEST_CODE)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                },
            )
        }
        // Runs on every launch, whatever the flags, so members always load; the result arrives
        // later through updateTodoMembers.
        mPresenter.getTodoMembers(mTodoId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return counts. The picked users come from the SelectManager singleton,
        // not from the data intent. An empty or null selection sends nothing to the presenter.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                ADD_MEMBER_REQUEST_CODE -> {
                    val selects = SelectManager.getSelects()
                    if (selects != null && selects.isNotEmpty()) {
                        val adds = ArrayList<String>()
                        for (tempUser in selects) {
                            adds.add(tempUser.userId)
                        }
                        mPresenter.modifyTodoMembers(mTodoId, ModifyMemberType.ADD, adds)
                    }
                }
            }
        }
    }

    private fun selectUnFinish() {
        mBinding.todoMemberNotFinish.isSelected = true
        mBinding.todoMemberFinish.isSelected = false
    }

    private fun selectFinish() {
        mBinding.todoMemberNotFinish.isSelected = false
        mBinding.todoMemberFinish.isSelected = true
    }

    /**
     * The left margin is screenWidth × multiple / 4, minus 10dp, plus offsetPixels / 2. Example:
     * width 1080, 10dp = 30px, and page 0 half scrolled (offset 540) gives 1080×1/4 − 30 + 270 =
     * 510. At rest on page 1, multiple 3 gives 810 − 30 = 780.
     */
    private fun setIndicator(multiple: Int, offsetPixels: Int) {
        var multiple = multiple
        val layoutParams = mBinding.todoMemberIndicator.layoutParams as RelativeLayout.LayoutParams
        // The multiplication happens before the division by 4, so only the final integer
        // truncation loses precision.
        multiple = mScreenWidth * multiple / 4 - ScreenUtils.dp2px(this, 10f)
        layoutParams.leftMargin = multiple + offsetPixels / 2
        mBinding.todoMemberIndicator.layoutParams = layoutParams
    }

    override fun initPresenter(): TodoMemberPresenter {
        return TodoMemberPresenterImpl(this)
    }

    override fun onDestroy() {
        // The shared dialog is dismissed before teardown, and the selector state is released
        // afterwards. This way no stale selections or exclusions carry over to the next user of
        // SelectManager.
        DialogUtils.getInstants().dismiss()
        super.onDestroy()
        SelectManager.release()
        SelectManager.clearNotSelect()
    }

    /**
     * 展示错误信息
     *
     * @param message 错误信息
     */
    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    /**
     * 更新成员列表
     *
     * @param members 成员列表
     */
    override fun updateTodoMembers(members: List<TodoMemberModel>) {
        // process 1 goes to the finished list and process 0 to the unfinished list. Nulls and any
        // other process value are dropped, so the two counts can add up to less than the list
        // size. Example: processes [0, 1, 2, 0] give 2 unfinished and 1 finished.
        val finish = ArrayList<TodoMemberModel>()
        val unFinish = ArrayList<TodoMemberModel>()
        if (members.isNotEmpty()) {
            for (model in members) {
                if (model != null) {
                    if (model.process == 1) {
                        finish.add(model)
                    }
                    if (model.process == 0) {
                        unFinish.add(model)
                    }
                }
            }
        }
        mBinding.todoMemberNotFinish.text = java.lang.String.format(
            resources.getString(R.string.todo_handler_unfinished),
            unFinish.size,
        )
        mBinding.todoMemberFinish.text = java.lang.String.format(
            resources.getString(R.string.todo_handler_finished),
            finish.size,
        )
        // Each page gets a fresh list on every call, so repeated presenter callbacks replace the
        // shown members rather than adding to them.
        mUnFinishFragment.updateMembers(unFinish)
        mFinishFragment.updateMembers(finish)
    }

    /**
     * Copies the given list; position 0 is the unfinished page and 1 the finished page, matching
     * the indices used in onClick and onPageSelected.
     */
    private inner class TodoMemberAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

        private val mFragments = ArrayList<Fragment>()

        init {
            mFragments.addAll(fragments)
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}
