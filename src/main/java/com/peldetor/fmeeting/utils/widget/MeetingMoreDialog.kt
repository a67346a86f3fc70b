/*
 * Wraps a bottom dialog with chat, power and hands-up entries. Callers must call setOwner and
 * setHandsUp before initLiveData; that method reads both lateinit fields and throws if either is
 * unset. It observes them with the hosting activity as lifecycle owner. Host status decides
 * whether power or hands-up is shown. Hands-up state switches that entry's label. Each click
 * setter runs the caller's action and then dismisses the dialog.
 */
package com.peldetor.fmeeting.utils.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.setAvoidClickListener
import com.peldetor.fmeeting.utils.widget.bottom.BottomDialog

class MeetingMoreDialog(val context: Context) {

    /**
     * Set only at the end of initLiveData, so observers know both observers are now in place.
     */
    var onCreated = MutableLiveData<Unit>()

    private val rootView: View = View.inflate(context, R.layout.dialog_meeting_more, null)

    /**
     * These views are nullable, so the setters below do nothing if a view id is absent from the
     * layout.
     */
    private val toChat: TextView? = rootView.findViewById(R.id.toChat)

    private val toPower: TextView? = rootView.findViewById(R.id.toPower)

    private val toHandsUp: TextView? = rootView.findViewById(R.id.toHandsUp)

    private lateinit var isHost: MutableLiveData<Boolean>

    private lateinit var handsUp: MutableLiveData<Boolean>

    private val dialog = BottomDialog.Builder(context)
            .setCustomView(rootView)
            .build()

    init {
        rootView.findViewById<View>(R.id.quit_cancel)
                .setOnClickListener {
                    this.dismiss()
                }
    }

    fun initLiveData() {
        // The !! throws if the context does not resolve to an activity.
        isHost.observe(context.getActivity()!!, Observer { this.setVisible(it) })
        handsUp.observe(context.getActivity()!!, Observer {
            toHandsUp?.apply {
                text = if (it)
                    this@MeetingMoreDialog.context.getString(R.string.meeting_more_hands_up_cancel)
                else
                    this@MeetingMoreDialog.context.getString(R.string.meeting_more_hands_up)
            }
        })
        onCreated.value = Unit
    }

    /**
     * A count of 0 or less shows the plain label; a count of 3 shows 讨论(3).
     */
    fun setCountMarker(count: Int) {
        if (count <= 0) {
            toChat?.text = "讨论"
        } else {
            toChat?.text = "讨论($count)"
        }
    }

    private fun setVisible(isHost: Boolean) {
        if (isHost) {
            toHandsUp?.visibility = View.GONE
            toPower?.visibility = View.VISIBLE
        } else {
            toHandsUp?.visibility = View.VISIBLE
            toPower?.visibility = View.GONE
        }
    }

    fun setToChatClick(onClick: () -> Unit) {
        toChat?.setOnClickListener {
            onClick()
            this.dismiss()
        }
    }

    fun setToPower(onClick: () -> Unit) {
        toPower?.setOnClickListener {
            onClick()
            this.dismiss()
        }
    }

    fun setToHandsUp(onClick: () -> Unit) {
        toHandsUp?.setAvoidClickListener(500) {
            onClick()
            this.dismiss()
        }
    }

    fun setOwner(mOwner: MutableLiveData<Boolean>) {
        isHost = mOwner
    }

    fun setHandsUp(handsUp: MutableLiveData<Boolean>) {
        this.handsUp = handsUp
    }

    fun show() {
        this.dialog.show()
    }

    fun dismiss() {
        this.dialog.dismiss()
    }
}
