/*
 * Binds mail messages into swipeable list rows and keeps a multi-selection for batch mark-read and
 * delete. Each row's convert resets its swipe layout through a shared ViewBinderHelper keyed by
 * message uuid. It then either shows a checkbox (edit mode) or wires the swipe menu for star, read
 * and delete. The selection is split into read and unread lists, so batch marking sends only
 * messages whose state would change. The presenter decides how many rows show and performs every
 * mail operation, so it must be set before the list is displayed.
 */
package com.jallaza.email.ui.maillist.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.ui.content.ContentEmailActivity
import com.jallaza.email.ui.maillist.presenter.MailListPresenter
import com.jallaza.email.ui.sendmail.SendEmailActivity
import com.jallaza.email.view.SideIconItemView
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.utils.TimeUtils
import com.peldetor.util.aspect.CanDoubleClick

import commondialog.CommonDialogUtil

class MailListAdapter(val context: Context) :
    BaseQuickAdapter<MailMessage, MailListAdapter.MessageViewHolder>(R.layout.item_email_list_new) {

    /**
     * Selected messages whose isRead was true when added; setStateSeen(false) sends this list to
     * be marked unread.
     */
    private val mSelectReadedMsg = mutableListOf<MailMessage>()
    /**
     * Selected messages whose isRead was false when added; setStateSeen(true) sends this list to
     * be marked read.
     */
    private val mSelectUnreadMsg = mutableListOf<MailMessage>()
    /**
     * Remembers open or closed swipe state per message uuid, so a recycled row view is tied to the
     * message it currently shows.
     */
    private val viewBinderHelper = ViewBinderHelper()

    var mPresenter: MailListPresenter? = null

    /**
     * When true, rows show checkboxes, swipe drag is locked, swipe-menu actions do nothing, and a
     * tap toggles selection instead of opening the mail.
     */
    private var editSchema = false

    /**
     * Set by select(); a row unticked in edit mode clears it and tells the presenter through
     * quitSelectAll.
     */
    var isSelectAll = false

    /**
     * Adapter-wide, not per row: set while any row slides and cleared when it opens or closes, and
     * it blocks the long press that enters edit mode.
     */
    var isDrag = false

    //进入编辑模式
    var itemLongClick: View.OnLongClickListener? = null

    /**
     * Files the message by its current isRead, and the contains checks skip repeats, so
     * select(true) twice does not double the counts. Example: two unread and one read selected
     * reports (1, 2).
     */
    private fun addSelectMode(model: MailMessage) {
        if (!model.isRead && !mSelectUnreadMsg.contains(model)) {
            mSelectUnreadMsg.add(model)
        } else if (model.isRead && !mSelectReadedMsg.contains(model)) {
            mSelectReadedMsg.add(model)
        }
        mPresenter?.selectNumChanged(mSelectReadedMsg.size, mSelectUnreadMsg.size)
    }

    /**
     * Checks the unread list first, otherwise removes from the read list; removing a message not
     * selected changes nothing, but counts are still reported.
     */
    private fun removeSelectMode(model: MailMessage) {
        if (mSelectUnreadMsg.contains(model)) {
            mSelectUnreadMsg.remove(model)
        } else {
            mSelectReadedMsg.remove(model)
        }
        mPresenter?.selectNumChanged(mSelectReadedMsg.size, mSelectUnreadMsg.size)
    }

    private fun clearSelectMode() {
        mSelectReadedMsg.clear()
        mSelectUnreadMsg.clear()
        mPresenter?.selectNumChanged(mSelectReadedMsg.size, mSelectUnreadMsg.size)
    }

    /**
     * isSelectAll is stored before the empty check, so it is set even when there is nothing to
     * select. Select-all walks 0 until itemCount, the presenter-limited count, not the full data
     * size.
     */
    fun select(isAll: Boolean) {
        this.isSelectAll = isAll
        // A count no larger than emptyViewCount means only the empty view, or nothing, is on
        // screen.
        if (itemCount <= emptyViewCount) {
            return
        }
        if (isAll) {
            for (i in 0 until itemCount) {
                addSelectMode(data[i])
            }
        } else {
            clearSelectMode()
        }
        notifyDataSetChanged()
    }

    /**
     * Does not touch the selection; rows are rebound to show checkboxes and lock swiping.
     */
    fun enterEditSchema() {
        this.editSchema = true
        notifyDataSetChanged()
    }

    /**
     * Drops the whole selection and the select-all flag, reports zero counts, then rebinds so
     * checkboxes hide and swipe menus return.
     */
    fun quitEditSchema() {
        this.editSchema = false
        this.isSelectAll = false
        clearSelectMode()
        notifyDataSetChanged()
    }

    /**
     * Performs the same steps as quitEditSchema.
     */
    fun reset() {
        this.editSchema = false
        this.isSelectAll = false
        clearSelectMode()
        notifyDataSetChanged()
    }

    /**
     * The presenter maps the raw data size to the number of rows shown; with no presenter the list
     * shows no rows.
     */
    override fun getItemCount(): Int {
        return mPresenter?.getShowNum(super.getItemCount()) ?: 0
    }

    /**
     * Only called from convert outside edit mode. Labels and visibility come from the message and
     * from Filter's current folder, and each action closes the row's swipe menu after acting.
     */
    private fun bindMenu(holder: MessageViewHolder, model: MailMessage) {
        //星标操作
        if (model.folderModel != null && model.folderModel!!.folderType == 1) {
            // Star label and icon flip on flagStatus 1, and are only updated when the message's
            // own folder type is 1.
            holder.email_star.textView.text =
                holder.itemView.resources.getString(if (model.flagStatus == 1)
                    R.string.edit_set_unstar else R.string.edit_set_star
                )
            holder.email_star.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    if (model.flagStatus == 1) R.drawable.email_star else R.drawable.email_not_star
                )
            )
        }

        //未读操作
        if (model.folderModel != null && model.folderModel!!.folderType != 2) {
            holder.email_read.textView.text =
                holder.itemView.resources.getString(if (model.isRead)
                    R.string.edit_set_unread
                else R.string.edit_set_read
                )
        }

        // Visibility of the read action follows the currently filtered folder type (2 hides it),
        // and when visible its text is set again from isRead.
        if (Filter.getFolderType() == 2) {
            holder.email_read.visibility = View.GONE
        } else {
            holder.email_read.visibility = View.VISIBLE
            holder.email_read.textView.text =
                holder.itemView.resources.getString(if (model.isRead)
                    R.string.edit_set_unread
                else R.string.edit_set_read
                )
        }

        //删除操作
        holder.email_delete.setOnClickListener {
            if (!editSchema) {
                showDeleteDialog(holder.itemView.context, model)
            }
            viewBinderHelper.closeLayout(model.uuid)
        }

        // The star action shows only when the current filter folder's type is 1; getFolderId must
        // be non-null here.
        if (Filter.getFolderType(Filter.getFolderId()!!) != 1) {
            holder.email_star.visibility = View.GONE
        } else {
            holder.email_star.visibility = View.VISIBLE
        }
        //设置邮件的状态(读取、未读)
        holder.email_read.setOnClickListener {
            if (!editSchema) {
                // The new seen state is the opposite of isRead, so the same button marks read or
                // unread.
                mPresenter?.setStateSeen(!model.isRead, true, model)
            }
            viewBinderHelper.closeLayout(model.uuid)
        }

        //设置邮件的星标
        holder.email_star.setOnClickListener {
            if (!editSchema) {
                // The new star state is the opposite of flagStatus == 1.
                mPresenter?.setStar(
                    model.id,
                    model.uuid,
                    model.flagStatus != 1
                )
            }
            viewBinderHelper.closeLayout(model.uuid)
        }

        // Calls itemLongClick only outside edit mode and when no row is dragging; returning true
        // consumes the press, false lets it pass on.
        holder.root.setOnLongClickListener { v ->
            if (!editSchema && !isDrag) {
                itemLongClick?.onLongClick(v)
                return@setOnLongClickListener true
            }
            false
        }
    }

    /**
     * Asks before deleting a single message. The dialog text is chosen by a flag on the selected
     * account, and confirming hands the message to the presenter.
     */
    internal fun showDeleteDialog(context: Context, model: MailMessage) {
        CommonDialogUtil.createDefaultDialog(
            context,
            R.string.dialog_confirm_delete_title,
            if (ThridPartMailConfigManager.chooseEmail != null && ThridPartMailConfigManager.chooseEmail!!.isGeely)
                R.string.dialog_confirm_delete_geely_message
            else
                R.string.dialog_confirm_delete_message, R.string.confirm, { dialog ->
                mPresenter!!.deleteMessages(model)
                dialog.dismiss()

            }, R.string.cancel, { dialog ->
                dialog.dismiss()
            }, true, true
        )
    }

    /**
     * Marking read sends only the unread selection and marking unread only the read one, since the
     * others need no change. The sent list is then cleared without reporting new counts.
     */
    fun setStateSeen(isRead: Boolean) {
        if (isRead) {
            mPresenter?.setStateSeen(true, models = *mSelectUnreadMsg.toTypedArray())
            mSelectUnreadMsg.clear()
        } else {
            mPresenter?.setStateSeen(false, models = *mSelectReadedMsg.toTypedArray())
            mSelectReadedMsg.clear()
        }
    }

    /**
     * Joins both selection lists into one vararg delete call; neither list is cleared here.
     */
    fun deleteMessages() {
        val data = mutableListOf<MailMessage>()
        data.addAll(mSelectUnreadMsg)
        data.addAll(mSelectReadedMsg)
        mPresenter?.deleteMessages(*data.toTypedArray())
    }

    /**
     * The whole binding runs inside try, so any exception, such as a null item, is printed and the
     * row is left partly bound.
     */
    override fun convert(helper: MessageViewHolder, item: MailMessage?) {
        try {
            //设置唯一标记，必须要
            viewBinderHelper.bind(helper.itemView as SwipeRevealLayout, item!!.uuid)
            viewBinderHelper.setOpenOnlyOne(true)
            // The row position is stored on the avatar; the same position is passed to MailUtil in
            // setAvatar.
            helper.avatar.tag = helper.adapterPosition
            viewBinderHelper.closeLayout(item.uuid)
            viewBinderHelper.unlockSwipe(item.uuid)
            (helper.itemView as SwipeRevealLayout).setLockDrag(editSchema)

            // The checkbox reflects membership in either selection list; the swipe menu is not
            // rebound in edit mode.
            if (editSchema) {
                helper.select.visibility = View.VISIBLE
                helper.select.isChecked =
                    mSelectReadedMsg.contains(item) || mSelectUnreadMsg.contains(item)
            } else {
                helper.select.visibility = View.GONE
                helper.itemView.isSelected = false
                bindMenu(helper, item)
            }

            var senderShow: EmailAddress? = null
            // Folder types 3 and 2 show the first recipient, others the sender; an empty recipient
            // list leaves null, which setAvatar turns into a placeholder.
            if (item.folderModel != null && (item.folderModel!!.folderType == 3 || item.folderModel!!.folderType == 2)) {
                //发件箱、草稿箱
                val to2 = item.to_2
                if (to2 != null && !to2.isEmpty()) {
                    senderShow = to2[0]
                }
            } else {
                senderShow = item.sender_2
            }

            var isDraft = false
            // The draft flag only picks which placeholder text setAvatar shows when there is no
            // name.
            if (item.folderModel != null && item.folderModel!!.folderType == 2)
                isDraft = true
            setAvatar(senderShow, helper, isDraft)
            // Unread rows show the dot and bold sender and subject; read rows reset both, which
            // matters for recycled views.
            if (item.isRead) {
                helper.unread.visibility = View.INVISIBLE
                helper.from.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                helper.subject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            } else {
                //未读的icon
                helper.unread.visibility = View.VISIBLE
                helper.from.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                helper.subject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

            //设置star图标
            helper.importance.visibility =
                if (item.importance == 2) View.VISIBLE else View.GONE
            // The star icon needs both flagStatus 1 and the current filter folder type 1.
            helper.star.visibility =
                if (item.flagStatus == 1 && Filter.getFolderType(Filter.getFolderId()!!) == 1) View.VISIBLE else View.GONE

            // A null or empty subject shows the no_subject string.
            val subject =
                if (TextUtils.isEmpty(item.subject)) helper.itemView.context.getString(R.string.no_subject) else item.subject
            helper.subject.text = subject
            helper.content.text = item.previewText

            // Cleared first so a recycled row does not keep an old date when the needed date is
            // null; type 3 uses sentDate, others receivedDate.
            helper.date.text = ""
            if (item.folderModel != null && item.folderModel!!.folderType == 3) {
                if (item.sentDate != null) {
                    helper.date.text = TimeUtils.getEmailTimeSpanByNow(item.sentDate!!.time)
                }
            } else {
                if (item.receivedDate != null) {
                    helper.date.text = TimeUtils.getEmailTimeSpanByNow(item.receivedDate!!.time)
                }
            }

            helper.attachment.visibility =
                if (item.hasAttachments) View.VISIBLE else View.INVISIBLE
            // onClick only forwards to invoke, which carries the CanDoubleClick annotation.
            helper.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    invoke(v)
                }

                @CanDoubleClick
                fun invoke(v: View) {
                    // Drafts open the composer only when the network is up, else a toast shows;
                    // other mail opens the reader. setStateSeen(true, false, item) runs in both
                    // cases, even when a draft did not open.
                    if (!editSchema) {
                        if (item.folderModel != null && item.folderModel!!.folderType == 2) {
                            if (NetworkUtil.isNetworkAvailable(context)) {
                                SendEmailActivity.startActivityFromDraft(
                                    helper.itemView.context,
                                    item.id,
                                    item.uuid
                                )
                            } else {
                                ToastUtils.showToast(R.string.network_error)
                            }
                        } else {
                            ContentEmailActivity.startActivity(helper.itemView.context, item.id)
                        }
                        mPresenter?.setStateSeen(true, false, item)
                    } else {
                        // In edit mode a tap flips the checkbox. Unticking while select-all is on
                        // first drops select-all and tells the presenter, then removes the
                        // message.
                        helper.select.isChecked = !helper.select.isChecked
                        if (helper.select.isChecked) {
                            addSelectMode(item)
                        } else {
                            if (isSelectAll) {
                                isSelectAll = false
                                mPresenter?.quitSelectAll()
                            }
                            removeSelectMode(item)
                        }

                        // The row's selected state mirrors the checkbox.
                        helper.itemView.isSelected = helper.select.isChecked
                    }
                }
            })


            (helper.itemView as SwipeRevealLayout).setSwipeListener(object :
                SwipeRevealLayout.SimpleSwipeListener() {
                // Any slide marks the adapter as dragging until the row settles open or closed.
                override fun onSlide(swipeRevealLayout: SwipeRevealLayout, v: Float) {
                    isDrag = true
                }

                override fun onClosed(view: SwipeRevealLayout) {
                    isDrag = false
                }

                override fun onOpened(view: SwipeRevealLayout) {
                    isDrag = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A named contact shows its name without double quotes, so "Sales" in quotes displays as
     * Sales. The avatar is a cached image, a query, or drawn from the name when there is no
     * address; without a name, the default icon and a placeholder show.
     */
    private fun setAvatar(
        senderShow: EmailAddress?,
        helper: MessageViewHolder,
        isDraft: Boolean
    ) {
        if (senderShow != null && !TextUtils.isEmpty(senderShow.name)) {
            helper.from.text =
                    if (senderShow.name == null) senderShow.name else senderShow.name!!.replace(
                        "\"",
                        ""
                    )
            val emailto = senderShow.address
            if (!TextUtils.isEmpty(emailto)) {
                // A cached avatar is shown directly; otherwise MailUtil is asked to fetch it for
                // this view and position.
                if (MailUtil.cachedAvatar(emailto!!)) {
                    MailUtil.showAvatar(
                        emailto,
                        helper.avatar,
                        context,
                        senderShow.name,
                        helper.adapterPosition
                    )
                } else {
                    MailUtil.queryAvatarIntent(
                        emailto,
                        helper.avatar,
                        context,
                        senderShow.name,
                        helper.adapterPosition
                    )
                }
            } else {
                // Reached when the address is null or empty, so the drawable is built from the
                // name.
                helper.avatar.setImageDrawable(MailUtil.getMailDrawable(emailto, senderShow.name!!, context))
            }
        } else {
            helper.avatar.setImageResource(R.drawable.default_company_icon)
            if (isDraft) {
                helper.from.setText(R.string.no_receive)
            } else {
                helper.from.setText(R.string.no_recipients)
            }
        }
    }

    /**
     * Looks up every row view once at creation, so binding does not repeat findViewById.
     */
    inner class MessageViewHolder(view: View) : BaseViewHolder(view) {
        var root: ViewGroup = view.findViewById(R.id.root)
        var select: CheckBox = view.findViewById(R.id.select)
        var avatar: ImageView = view.findViewById(R.id.avatar)
        var unread: ImageView = view.findViewById(R.id.unread)
        var from: TextView = view.findViewById(R.id.from)
        var subject: TextView = view.findViewById(R.id.subject)
        var content: TextView = view.findViewById(R.id.content)
        var date: TextView = view.findViewById(R.id.date)
        var attachment: ImageView = view.findViewById(R.id.attachment)
        var importance: ImageView = view.findViewById(R.id.icon_importance)
        var star: ImageView = view.findViewById(R.id.icon_star)
        var email_star: SideIconItemView = view.findViewById(R.id.email_star)
        var email_delete: SideIconItemView = view.findViewById(R.id.email_delete)
        var email_read: SideIconItemView = view.findViewById(R.id.email_read)
    }

}
