/*
 * A LinearLayout that inflates a row with a title and a right-hand indicator and reads its title
 * from the email_screening styled attributes. It acts as one option in a group: registering a
 * click listener hides the indicator on every CustomRadioButton among its siblings.
 */
package com.jallaza.email.ui.maillist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jallaza.email.R

class CustomRadioButton : LinearLayout {
    var title: TextView? = null
    var rightView: ImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
            context,
            attrs,
            defStyleAttr
    ) {

        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_custom_radio_button, this, true)
        title = view.findViewById(R.id.tv_title)
        rightView = view.findViewById(R.id.iv_right) as ImageView

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.email_screening)
        var titleString = typedArray.getString(R.styleable.email_screening_screening_title)
        if (titleString != null) {
            title?.setText(titleString)
        }
        // The TypedArray must be recycled once read, and it is not touched after this call.
        typedArray.recycle()
    }

    /**
     * Returns null only when title is null; otherwise it returns the current text, which may be
     * empty.
     */
    fun getTitle_2(): String? {
        var titleString: String? = null
        if (null != title) {
            titleString = title!!.text.toString()
        }
        return titleString
    }

    /**
     * The siblings are cleared when the listener is set, not when a click occurs, so the view must
     * already be added to its parent or the explicit throw below fires.
     */
    override fun setOnClickListener(l: OnClickListener) {
        // 设置监听时，先取消同一父布局下所有 CustomRadioButton 的选中状态
        if (parent == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
        }
        val p = parent as ViewGroup
        val count = p.childCount
        for (i in 0 until count) {
            val comm = p.getChildAt(i)
            if (comm is CustomRadioButton) {
                comm.unSelect()
            }
        }
        super.setOnClickListener(l)
    }

    fun unSelect() {
        rightView.visibility = GONE
    }
}
