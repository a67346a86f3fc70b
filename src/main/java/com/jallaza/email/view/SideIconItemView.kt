/*
 * Builds a sidebar row by inflating item_left_slide_icon into itself, then fills its icon and
 * label from the slide_icon attributes given in XML.
 */
package com.jallaza.email.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jallaza.email.R

class SideIconItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var textView: TextView
    var icon: ImageView

    init {
        // With attachToRoot true, the returned view is this layout, so the lookups search its new
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.item_left_slide_icon, this, true)
        textView = view.findViewById(R.id.tv_describe)
        icon = view.findViewById(R.id.img_slide_icon)
        val array = context.obtainStyledAttributes(attrs, R.styleable.slide_icon)
        val text = array.getString(R.styleable.slide_icon_slide_text)
        val iconSrc = array.getDrawable(R.styleable.slide_icon_slide_icon)
        // A missing attribute leaves the layout's own drawable or text in place.
        if (iconSrc != null) {
            icon.setImageDrawable(iconSrc)
        }
        if (text != null) {
            textView.text = text
        }
        // The typed array is recycled only after both values are read, and must not be used after
        // this.
        array.recycle()
    }
}
