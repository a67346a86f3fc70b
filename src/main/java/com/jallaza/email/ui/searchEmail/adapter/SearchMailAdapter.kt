/*
 * Shows mail search results in a RecyclerView, highlighting the current search text in each row.
 * setSearchMailData either replaces the whole list or appends a page to it. onBindViewHolder fills
 * each row with the sender, subject, preview, date, read state, attachment icon and avatar. If an
 * avatar is not cached yet, it is fetched in the background and the row is redrawn when it
 * arrives. Tapping a row opens the message and then tells the registered listener. searchText
 * should be set before rows bind, because highlighting reads it during each bind.
 */
package com.jallaza.email.ui.searchEmail.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jallaza.email.R
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.ui.content.ContentEmailActivity
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.im.utils.SearchMatcherUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class SearchMailAdapter(private val mContext: Context?) : RecyclerView.Adapter<SearchMailAdapter.MessageViewHolder>() {

    companion object {
        private val TAG: String = SearchMailAdapter::class.java.simpleName
        private val SEARCHMAIL_CONTENT = 1;
    }
    private val emailItemBeanList = mutableListOf<MailMessage>()
    private var mListener: OnItemClickListener? = null

    /**
     * Read on every bind by getSpannableStringBuilder. Changing it only affects rows bound after
     * the change, so callers must refresh the list for visible rows to update.
     */
    var searchText : String? = null

    /**
     * 设置邮件列表数据
     */
    fun setSearchMailData(data : List<MailMessage>, refresh: Boolean) {
        // Refresh swaps the whole list and redraws every row. Otherwise the new items are appended
        // and only the new range is announced. For example, with 20 existing items and 10 new
        // ones, this calls notifyItemRangeInserted(20, 10).
        if (refresh) {
            emailItemBeanList.clear()
            emailItemBeanList.addAll(data)
            notifyDataSetChanged()
        } else {
            val startPos = emailItemBeanList.size
            emailItemBeanList.addAll(data)
            notifyItemRangeInserted(startPos, data.size)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_email_list, parent, false))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        if (emailItemBeanList.isEmpty()) return
        val messageViewHolder = holder
        messageViewHolder.avatar.tag = messageViewHolder.adapterPosition
        val messageDetail = emailItemBeanList[position]
        val from = messageDetail.sender_2
        if (from != null) {
            messageViewHolder.from.text = getSpannableStringBuilder(from.name)
            val address = from.address
            if (!TextUtils.isEmpty(address)) {
                // A cached avatar is drawn straight away. Otherwise a placeholder is shown and the
                // avatar is queried. On success the row at the bind-time position is rebound, and
                // that bind should then find the avatar cached. On failure the error is only
                // logged and the placeholder stays.
                if (MailUtil.cachedAvatar(address!!)) {
                    MailUtil.showAvatar(address, messageViewHolder.avatar, mContext, from.name, messageViewHolder.adapterPosition)
                } else {
                    messageViewHolder.avatar.setImageResource(R.drawable.default_avatar_icon)
                    MailUtil.queryAvatar(address)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { notifyItemChanged(position) }, Consumer { throwable -> XLog.e(TAG, throwable.message) })
                }
            } else {
                messageViewHolder.avatar.setImageResource(R.drawable.default_avatar_icon)
            }
        } else {
            messageViewHolder.from.text = ""
            messageViewHolder.avatar.setImageResource(R.drawable.default_avatar_icon)
        }
        // Unread messages show the unread marker and a bold sender and subject. Every field is set
        // in both branches, so a recycled row never keeps the previous message's styling.
        if (messageDetail.isRead) {
            messageViewHolder.unread.visibility = View.INVISIBLE
            messageViewHolder.from.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            messageViewHolder.subject.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            messageViewHolder.unread.visibility = View.VISIBLE
            messageViewHolder.from.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            messageViewHolder.subject.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // A null or empty subject is replaced with the localized no-subject text before
        // highlighting.
        val subject = if (TextUtils.isEmpty(messageDetail.subject)) {
            holder.itemView.context.getString(R.string.no_subject)
        } else {
            messageDetail.subject!!
        }
        messageViewHolder.subject.text = getSpannableStringBuilder(subject)
        messageViewHolder.content.text = getSpannableStringBuilder(messageDetail.preview)

        // The date is cleared when it formats to empty, so a recycled row does not keep an old
        // date.
        val date = DateUtils.date2Str(messageDetail.sentDate)
        if (!TextUtils.isEmpty(date)) {
            messageViewHolder.date.text = date
        } else {
            messageViewHolder.date.text = ""
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        messageViewHolder.attachment.visibility = if (messageDetail.hasAttachments) View.VISIBLE else View.INVISIBLE

        // The message screen is started first and the optional listener is notified afterwards.
        // The message is the one captured at bind time.
        messageViewHolder.itemView.setOnClickListener {
            val msgId = messageDetail.id
            ContentEmailActivity.startActivity(mContext, msgId)
            mListener?.onItemClick()
        }
    }

    override fun getItemCount(): Int {
        return emailItemBeanList.size
    }

    /**
     * Every row uses the same layout, so a single view type is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return SEARCHMAIL_CONTENT
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick()
    }

    /**
     * Null or empty input returns an empty builder without touching the context. Other text gets
     * each occurrence of searchText colored with the highlight_email_search color string. This
     * path requires a non-null mContext.
     */
    private fun getSpannableStringBuilder(str: String?): SpannableStringBuilder {
        if (str == null || str.isEmpty()) return SpannableStringBuilder()
        return SpannableStringBuilder.valueOf(
                SearchMatcherUtil.getSpannableColorString(str, searchText, mContext!!.getString(R.string.highlight_email_search)))
    }

    open inner class BaseViewHolder protected constructor(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    /**
     * The row's child views are looked up once per holder and reused on every rebind.
     */
    inner class MessageViewHolder (view: View) : BaseViewHolder(view){
        var avatar = view.findViewById<View>(R.id.avatar) as ImageView
        var unread = view.findViewById<View>(R.id.unread) as ImageView
        var from = view.findViewById<View>(R.id.from) as TextView
        var subject = view.findViewById<View>(R.id.subject) as TextView
        var content = view.findViewById<View>(R.id.content) as TextView
        var date = view.findViewById<View>(R.id.date) as TextView
        var attachment = view.findViewById<View>(R.id.attachment) as ImageView

    }


}
