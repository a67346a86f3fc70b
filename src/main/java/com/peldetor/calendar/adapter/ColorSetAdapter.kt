/*
 * Renders a list of color strings as rounded, semi-transparent swatches. It shows a check mark on
 * the swatch that equals the color given at construction. Taps go to the listener set through
 * setOnColorSelectListener. The click lambda reads mListener when the tap happens, so the listener
 * can be set before or after rows are bound.
 */
package com.peldetor.calendar.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.calendar.R
import com.peldetor.calendar.widght.ZYRoundDrawable
import com.briroza.platform.framework.utils.ScreenUtils

class ColorSetAdapter(private val mSelectColor: String?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_color_set) {
	private var mListener : OnColorSelectListener? = null

	interface OnColorSelectListener {
		fun selectColor(color: String?)
	}

	fun setOnColorSelectListener(listener: OnColorSelectListener?) {
		mListener = listener

	}

	override fun convert(helper: BaseViewHolder, color: String?) {
		val view = helper.getView<RelativeLayout>(R.id.rl_color)
		try {
			color?.let {
				if (it.isNotEmpty()) {
					// "#RRGGBB" -> "#99RRGGBB" (semi-transparent background)
					val targetColor = it.substring(1, 7)
					val calendarBgColor = "#99$targetColor"
					view.background = ZYRoundDrawable.backGroundColor(
						Color.parseColor(
							calendarBgColor
						)
					).setAllRoundDp(ScreenUtils.dp2px(helper.itemView.context, 100f))
						.build()
					// The match is an exact string comparison, so "#3a7bff" does not match a
					// selected "#3A7BFF".
					helper.setVisible(R.id.iv_select, color == mSelectColor)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// The listener is attached even when the color is null or empty, and in that case it
		// receives that null or empty value.
		helper.itemView.setOnClickListener {
				mListener?.selectColor(color)
		}
	}
}
