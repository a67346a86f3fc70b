/*
 * Shows a short stack of meeting tips, newest at the top: a member joining, a chat message, or a
 * hand raised or lowered. addData puts each tip in front, keeps at most five, and starts a
 * coroutine that removes the tip after five seconds. jobList pairs each tip with its timer, so a
 * tip pushed out early also has its timer cancelled. The kind of each entry picks its view type,
 * and every kind uses the same row layout.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallaza.im.data.persistence.Message
import com.briroza.platform.common.emoji.EmotionSpanUtil
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter.Tips.*
import com.peldetor.fmeeting.utils.default_
import com.peldetor.fmeeting.utils.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class TipsAdapter(val data: MutableList<Any> = mutableListOf()) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private val TAG: String = "==>TipsAdapter"

    /**
     * Ordinals serve as view types. Each constant is a single shared instance, so data holds
     * whatever the last invoke stored, for every user of that constant.
     */
    enum class Tips {
        MEMBER_JOIN_MEETING, MESSAGE, HANDS_UP;

        var data: Any? = null
            operator fun invoke(data: Any): Tips {
                this.data = data
                return this
            }

    }

    private val DISMISS_TIME = 5 * 1000L  //5秒消失

    private val MAX_COUNT = 5  //最多显示5条

    /**
     * Pairs each tip with its removal job; entries are matched by equality.
     */
    private val jobList = mutableListOf<Pair<Any, Job>>()

    private var messageClick: View.OnClickListener? = null

    /**
     * A Pair is taken as a hands-up tip, and any other type throws.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is AnyRtcMember -> MEMBER_JOIN_MEETING.ordinal
        is Message -> MESSAGE.ordinal
        is Pair<*, *> -> HANDS_UP.ordinal
        else -> throw IllegalArgumentException("Unknown type:${data[position].javaClass.simpleName}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder =
            when {
                viewType == MEMBER_JOIN_MEETING.ordinal -> {
                    JoinTipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_entrants, parent, false))
                }
                viewType == MESSAGE.ordinal -> {
                    MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_entrants, parent, false))
                }
                viewType == HANDS_UP.ordinal -> {
                    HandsUpViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_entrants, parent, false))
                }
                else -> {
                    throw IllegalArgumentException("Unknown type:$viewType")
                }
            }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Fades with position: position 0 is fully opaque, and position 4, the oldest kept tip, is
        // 0.6.
        holder.itemView.alpha = (100 - position * 10) * 1.0f / 100
        when (holder) {
            is JoinTipViewHolder -> {
                val member = data[position] as AnyRtcMember
                member.getInfo {
                    Glide.with(context).load(avatar).default_(R.drawable.default_avatar_icon).circleCrop().into(holder.getView<ImageView>(R.id.item_head))
                    holder.setText(R.id.item_des, "${name}入会")
                }
            }

            is MessageViewHolder -> {
                val message = data[position] as Message
                // The user id is the second '_'-separated part of the sender.
                message.sender.split("_")[1].let { AnyRtcMember.Factory.create(it) }.getInfo {
                    Glide.with(context).load(avatar).default_(R.drawable.default_avatar_icon).circleCrop().into(holder.getView<ImageView>(R.id.item_head))
                    holder.getView<TextView>(R.id.item_des).let { it.text = EmotionSpanUtil.getInstance().getMotionSpannable(message.body, it) }
                    holder.itemView.setOnClickListener(messageClick)
                }
            }
            is HandsUpViewHolder -> {
                // Unchecked cast: the first value is the user id, and the second is true for a
                // raised hand.
                val (userId, isHandsUp) = data[position] as Pair<String, Boolean>
                AnyRtcMember.Factory.create(userId).getInfo {
                    Glide.with(context).load(avatar).default_(R.drawable.default_avatar_icon).circleCrop().into(holder.getView<ImageView>(R.id.item_head))
                    holder.setText(R.id.item_des, "$name ${if (isHandsUp) "举手了" else "取消举手"}")
                }
            }
        }
    }

    class JoinTipViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    class MessageViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    class HandsUpViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = data.size


    fun addData(data: Any) {
        // At five tips, the oldest one (at the end) is dropped and its timer cancelled, so the
        // list never exceeds five.
        if (this.data.size > MAX_COUNT - 1) {
            val lastData = this.data.removeLast()
            val iterator = jobList.iterator()
            while (iterator.hasNext()) {
                val it = iterator.next()
                if (it.first == lastData) {
                    it.second.cancel()
                    iterator.remove()
                    break
                }

            }
        }
        this.data.add(0, data)
        addRemoveJob(data)
        // Inserting at the front shifts every position, and alpha depends on position, so all rows
        // are rebound.
        notifyDataSetChanged()
    }

    private fun addRemoveJob(data: Any) {
        // entry is assigned right after launch returns, and the job reaches jobList.remove(entry)
        // only after its delay, by which time entry is set.
        lateinit var entry: Pair<Any, Job>
        val job = launch({
            delay(DISMISS_TIME)
            // The tip may already have been dropped by addData, so it is removed only if still
            // present, at its current index, since newer tips have shifted it.
            if (this@TipsAdapter.data.contains(data)) {
                val position = this@TipsAdapter.data.indexOf(data)
                this@TipsAdapter.data.remove(data)
                notifyItemRemoved(position)
            }
            jobList.remove(entry)
        })
        entry = data to job
        jobList.add(entry)
    }

    fun setMessageClick(click: View.OnClickListener) {
        messageClick = click
    }

    /**
     * Helpers that look up views by id in the holder's row.
     */
    inline fun <reified T : View> androidx.recyclerview.widget.RecyclerView.ViewHolder.getView(id: Int): T {
        return itemView.findViewById(id)
    }

    inline fun androidx.recyclerview.widget.RecyclerView.ViewHolder.setText(id: Int, str: String) {
        itemView.findViewById<TextView>(id).text = str
    }
}
