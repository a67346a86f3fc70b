/*
 * Inflates its item layout into itself and exposes two setters that write text into the time and
 * title views of that layout, so callers fill it in code rather than through XML attributes.
 */
package com.peldetor.clock_in.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldetor.clock_in.R

class AutoClockTimeChooseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.auto_clock_in_item, this, true)
    }

    /**
     * A null time leaves the time view showing no text.
     */
    fun setTime(time: String?) {
        findViewById<TextView>(R.id.tv_time).text = time
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_auto_title).text = title
    }

}
