package com.jallaza.email.view

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briroza.platform.common.helper.CommonHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.databinding.LayoutMailDrawerPopwindowBinding
import com.jallaza.email.ui.mailSet.MailSetActivity
import com.jallaza.email.ui.maillist.MailListActivity
import com.lxj.xpopup.core.DrawerPopupView

/**
 * Left drawer of the mail list: the bound accounts on the left (tap to switch account), the
 * folders of the current account on the right (tap to open one), and the settings entry.
 */
class MailDrawerPopWindow(private val activity: MailListActivity) : DrawerPopupView(activity) {

    var mLeftAdapter: LeftRecyclerAdapter? = LeftRecyclerAdapter(MailUtil.getChoosePosition())
    private val mRightAdapter = RightRecyclerAdapter()
    private var binding: LayoutMailDrawerPopwindowBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_mail_drawer_popwindow
    }

    override fun onCreate() {
        super.onCreate()
        val b = LayoutMailDrawerPopwindowBinding.bind(getPopupContentView().getChildAt(0))
        binding = b
        b.leftRecyclerView.layoutManager = LinearLayoutManager(context)
        b.leftRecyclerView.adapter = mLeftAdapter
        b.rightRecyclerView.layoutManager = LinearLayoutManager(context)
        b.rightRecyclerView.adapter = mRightAdapter
        b.tvName.text = CommonHelper.getLoginConfig().getmUserInfo().displayName
        b.avatar.setImageResource(R.drawable.default_avatar_icon)
        b.ivSet.setOnClickListener {
            dismiss()
            MailSetActivity.start(activity)
        }
        showCurrentMail()
    }

    fun setFolderClickListener(listener: RightRecyclerAdapter.OnFolderClickListener) {
        mRightAdapter.folderClickListener = listener
    }

    fun setMailChangeListener(listener: LeftRecyclerAdapter.OnMailChangeListener) {
        mLeftAdapter?.mailChangeListener = listener
    }

    /**
     * The folders of the current account, top level first.
     */
    fun setData(list: List<FolderModel>) {
        mRightAdapter.setNewData(list.toMutableList())
    }

    /**
     * Reloads the bound accounts and marks the one at selectPos as the current one.
     */
    fun refreshData(selectPos: Int) {
        mLeftAdapter?.let {
            it.selectPos = selectPos
            it.setNewData(ThridPartMailConfigManager.thridPartEmailList.toMutableList())
        }
        showCurrentMail()
    }

    private fun showCurrentMail() {
        binding?.tvMail?.text = mLeftAdapter?.getCurSelectBean()?.userEmail
    }

    class LeftRecyclerAdapter(var selectPos: Int) :
        BaseQuickAdapter<EmailAccountConfig, BaseViewHolder>(
            R.layout.layout_mail_drawer_left_item,
            ThridPartMailConfigManager.thridPartEmailList.toMutableList()
        ) {
        var mailChangeListener: OnMailChangeListener? = null

        interface OnMailChangeListener {
            fun changeMail(bean: EmailAccountConfig, selectPos: Int)
        }

        fun getCurSelectBean(): EmailAccountConfig? = data.getOrNull(selectPos)

        override fun convert(helper: BaseViewHolder, item: EmailAccountConfig) {
            val position = helper.adapterPosition - headerLayoutCount
            helper.setText(R.id.tv_icon, item.userEmail.take(1).uppercase())
            helper.setVisible(R.id.tv_select, position == selectPos)
            helper.itemView.setOnClickListener {
                if (position != selectPos) {
                    mailChangeListener?.changeMail(item, position)
                }
            }
        }
    }

    class RightRecyclerAdapter : BaseQuickAdapter<FolderModel, BaseViewHolder>(R.layout.layout_mail_drawer_right_item) {
        var folderClickListener: OnFolderClickListener? = null
        private val expandedIds = mutableSetOf<String>()

        interface OnFolderClickListener {
            fun clickFolder(bean: FolderModel)
        }

        override fun convert(helper: BaseViewHolder, item: FolderModel) {
            helper.setText(R.id.tv_name, item.displayName)
            helper.setTextColor(
                R.id.tv_name, ContextCompat.getColor(
                    helper.itemView.context,
                    if (item.id == Filter.getFolderId()) R.color.color_27DFB0 else R.color.color_1D2221
                )
            )
            helper.setText(R.id.tv_unread_count, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
            helper.setGone(R.id.tv_unread_count, item.unreadCount > 0)
            helper.itemView.setOnClickListener { folderClickListener?.clickFolder(item) }

            val children = item.childFolderModels
            val childList = helper.getView<RecyclerView>(R.id.item_recyclerView)
            if (children.isNullOrEmpty()) {
                helper.setGone(R.id.iv_icon, false)
                childList.visibility = View.GONE
                return
            }
            val expanded = expandedIds.contains(item.id)
            helper.setGone(R.id.iv_icon, true)
            helper.setImageResource(R.id.iv_icon, if (expanded) R.drawable.detail_open else R.drawable.detail_close)
            helper.getView<View>(R.id.iv_icon).setOnClickListener {
                if (!expandedIds.remove(item.id)) expandedIds.add(item.id)
                notifyItemChanged(helper.adapterPosition)
            }
            childList.visibility = if (expanded) View.VISIBLE else View.GONE
            if (expanded) {
                val childAdapter = RightRecyclerAdapter()
                childAdapter.folderClickListener = folderClickListener
                childList.layoutManager = LinearLayoutManager(helper.itemView.context)
                childList.adapter = childAdapter
                childAdapter.setNewData(children.toMutableList())
            }
        }
    }
}
