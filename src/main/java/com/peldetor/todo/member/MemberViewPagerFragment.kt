package com.peldetor.todo.member

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.common.utils.TimeUtil
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.TodoMemberDealListBinding
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.data.monitor.TodoMonitor

/**
 * Built only through newInstance. mFlag picks the tip text shown on each row, and mCanDelete
 * decides whether rows show the delete icon.
 */
class MemberViewPagerFragment private constructor(
    private var mTodoId: String?, private var mFlag: Status,
    private var mPresenter: TodoMemberPresenter,
    private var mCanDelete: Boolean
) : Fragment() {

    enum class Status {
        FINISH, UN_FINISH
    }

    private lateinit var mBinding: TodoMemberDealListBinding
    private lateinit var mAdapter: MemberAdapter

    /*标记是否调用过删除成员*/
    private var mHasDelete = false

    /* 页面视图建好之前送到的成员，视图建好后再显示 */
    private var mPendingMembers: List<TodoMemberModel>? = null

    companion object {
        fun newInstance(
            todoId: String?,
            flag: Status,
            presenter: TodoMemberPresenter,
            canDelete: Boolean
        ): MemberViewPagerFragment {
            return MemberViewPagerFragment(todoId, flag, presenter, canDelete)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding must be set before initView runs, and updateMembers checks whether this field
        // is initialized to decide whether to buffer the list.
        mBinding = TodoMemberDealListBinding.inflate(inflater)
        initView()
        return mBinding.root
    }

    private fun initView() {

        // The page starts in the empty state, so until a non-empty list arrives the no-data layout
        // is what shows.
        mBinding.todoMemberDealList.visibility = View.GONE
        mBinding.includeNoDataLayout.visibility = View.VISIBLE

        // The second argument 1 is LinearLayoutManager.VERTICAL, so rows stack top to bottom.
        mBinding.todoMemberDealList.layoutManager = LinearLayoutManager(context, 1, false)
        mAdapter = MemberAdapter(ArrayList())
        mBinding.todoMemberDealList.adapter = mAdapter
        // mAdapter has to exist before this replay, because updateMembers calls replaceData on it.
        mPendingMembers?.let { updateMembers(it) }
    }

    /**
     * The pager creates its pages on its first layout, which the member list may arrive before:
     * until onCreateView has set mBinding and mAdapter, the list is kept and shown by initView.
     */
    fun updateMembers(members: List<TodoMemberModel>) {
        if (!this::mBinding.isInitialized) {
            mPendingMembers = members
            return
        }
        // Clearing the buffer stops initView on a recreated view from replaying a list that has
        // already been shown.
        mPendingMembers = null
        if (members.isEmpty()) {
            //只有删除了成员之后，才会显示该提示
            if (mHasDelete) {
                // mHasDelete is never reset in this class, so every empty list arriving after any
                // confirmed deletion emits this event again.
                TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE_ALL_UN_FINISH_MEMBER)
            }
            //Tab 页没数据的情况
            mBinding.includeNoDataLayout.visibility = View.VISIBLE
            mBinding.todoMemberDealList.visibility = View.GONE
            return
        }
        mBinding.includeNoDataLayout.visibility = View.GONE
        mBinding.todoMemberDealList.visibility = View.VISIBLE
        // replaceData swaps the whole backing list, and notifyDataSetChanged then redraws every
        // row.
        mAdapter.replaceData(members)
        mAdapter.notifyDataSetChanged()
    }

    private object MemberItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * An inner class, so binding can read the fragment's mFlag, mCanDelete, mPresenter and
     * context.
     */
    inner class MemberAdapter(files: List<TodoMemberModel>) :
        BaseQuickAdapter<TodoMemberModel, BaseViewHolder>(R.layout.todo_member_deal_list_item, files) {
            override fun convert(helper: BaseViewHolder, item: TodoMemberModel?) {
                // A null item skips binding entirely, so the recycled row keeps whatever it showed
                // before.
                if (item == null) {
                    return
                }
                val avatarImageView = helper.getView<ImageView>(R.id.todo_member_deal_img)
                MFImageHelper.setCircleCropImageView(item.avatar, avatarImageView, R.drawable.default_avatar_icon)
                helper.setText(R.id.todo_member_deal_name, PetNameUtils.showName(item.petName, item.nickName))
                // Both statuses set the same time text from updateDateLong. Only the tip string
                // differs between them.
                if (mFlag == Status.UN_FINISH) {
                    helper.setText(
                        R.id.todo_member_deal_time,
                        TimeUtil.formatChattingTime(context, item.updateDateLong)
                    )
                    helper.setText(R.id.todo_member_deal_tip, context!!.resources.getString(R.string.todo_member_unfinished_tip))
                }
                if (mFlag == Status.FINISH) {
                    helper.setText(
                        R.id.todo_member_deal_time,
                        TimeUtil.formatChattingTime(context, item.updateDateLong)
                    )
                    helper.setText(R.id.todo_member_deal_tip, context!!.resources.getString(R.string.todo_member_finished_tip))
                }
                helper.setOnClickListener(R.id.todo_member_deal_item, MemberItemClickListener)
                val removeButton = helper.getView<View>(R.id.todo_member_deal_delete_icon)

                //可删除时才展示删除按钮
                if (mCanDelete) {
                    removeButton.visibility = View.VISIBLE
                } else {
                    removeButton.visibility = View.GONE
                }

                // A fresh listener is made on each bind and captures this item, so a recycled row
                // deletes the member it currently shows.
                removeButton.setOnClickListener(MemberDeleteClickListener(item))
            }

            inner class MemberDeleteClickListener constructor(private val member: TodoMemberModel) :
                View.OnClickListener {
                override fun onClick(it: View) {
                    PeldetorAlertDialog.Builder(context)
                        .setTitle(R.string.sure_delete)
                        .setContent(R.string.todo_delete_member_confirm)
                        .setCancel(R.string.cancel)
                        .setConfirm(R.string.confirm)
                        .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                            override fun onClick(dialog: Dialog?, view: View?) {
                                // The flag is set before the delete request, so the empty list
                                // that follows is treated as the result of a deletion.
                                mHasDelete = true
                                //删除成员
                                mPresenter.deleteTodoMember(mTodoId, member.userId)
                            }
                        }).create().show()
                }
            }
        }
}
