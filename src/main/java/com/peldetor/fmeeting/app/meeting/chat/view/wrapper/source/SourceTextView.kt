/*
 * Renders a text chat message as a bubble whose text can include emotion spans, and offers copying
 * through a long press. On bind, the content view gets its size limit, a sender or receiver
 * background, and the converted body text. A long press on the root view opens a popup anchored
 * above it, and the popup's copy button writes the text to the clipboard.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper.source

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jallaza.im.data.persistence.Message
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.briroza.platform.common.emoji.EmotionSpanUtil
import com.briroza.platform.framework.utils.ToastUtils
import com.ruffian.library.widget.RTextView
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.utils.isReceiver
import com.peldetor.fmeeting.utils.isSender
import com.peldetor.fmeeting.utils.putText2Clip
import com.peldetor.fmeeting.utils.widget.BlackPopup

class SourceTextView(rootParent: ViewGroup) : SourceView(rootParent), View.OnLongClickListener {
    override fun onCreateView(): View {
        // The listener is set once at inflation, so it works for every message bound later.
        return View.inflate(mContext, R.layout.source_text, null).apply {
            setOnLongClickListener(this@SourceTextView)
        }
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        mView.findViewById<TextView>(R.id.sourceContent).setMaxSize()
        setBg()
        setContent()
    }


    /**
     * If a message is neither sender nor receiver, no background is assigned, and the view keeps
     * whatever background it already had.
     */
    private fun setBg() {
        if (message.isSender()) {
            mView.findViewById<TextView>(R.id.sourceContent).background =
                mContext.resources.getDrawable(R.drawable.im_send_bg)
        } else if (message.isReceiver()) {
            mView.findViewById<TextView>(R.id.sourceContent).background =
                mContext.resources.getDrawable(R.drawable.im_from_bg)

        }

    }

    /**
     * The TextView is passed in so the span utility can build the emotion spans for it.
     */
    private fun setContent() {
        mView.findViewById<TextView>(R.id.sourceContent).text =
            EmotionSpanUtil.getInstance().getMotionSpannable(message.body, mView.findViewById(R.id.sourceContent))
    }

    /**
     * The popup is kept in a field so the copy handler inside it can dismiss the same instance.
     */
    private var popup: BasePopupView? = null
    /**
     * Returning true consumes the long press, so it is not treated as an ordinary click as well.
     */
    override fun onLongClick(v: View): Boolean {
        showPopup()
        return true
    }

    private fun showPopup() {
        popup = XPopup.Builder(mContext)
            .popupPosition(PopupPosition.Top)
            .hasShadowBg(false)
            .atView(mView)
            .asCustom(object : BlackPopup(mContext) {
                override fun onCreate() {
                    attachPopupContainer.findViewById<RTextView>(R.id.text_copy).setOnClickListener {
                        // This casts mView, the inflated root, to TextView, so it relies on the
                        // source_text layout's root being that text view.
                        mContext.putText2Clip((mView as TextView).text.toString())
                        ToastUtils.showToast("复制成功")
                        // The popup field was assigned before show() was called, so it is set when
                        // this click runs.
                        popup!!.dismiss()
                    }
                }
            })
        popup!!.show()
    }
}
