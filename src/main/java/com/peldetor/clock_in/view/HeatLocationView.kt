/*
 * Shows location and clock-in progress by inflating its own layout and letting setState map each
 * LocationState to an icon, a background colour array and a result text. A spinning loading icon
 * is driven by startLoading and endLoading, which setState calls itself. No state is stored and
 * nothing is reset between calls, so each branch changes only the views it names and everything
 * else keeps what earlier calls set. Callers reach the open-map text through getTvOpenMap to
 * attach their own handling.
 */
package com.peldetor.clock_in.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ruffian.library.widget.RConstraintLayout
import com.peldetor.clock_in.R

class HeatLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.heat_location_view_layout, this, true)
    }

    /**
     * The lookup is scoped to the tips container, and the result is typed as View, so a caller
     * must cast it before using TextView-specific calls.
     */
    fun getTvOpenMap(): View {
        return findViewById<View>(R.id.map_tips_layout).findViewById<TextView>(R.id.tv_open_map)
    }

    /**
     * Each branch is applied on top of whatever is already shown; the order of calls decides the
     * final look.
     */
    fun setState(state: LocationState) {
        when (state) {
            LocationState.LOCATIONING -> {
                startLoading()
            }
            LocationState.READY_TO_CLOCK_IN -> {
                endLoading()
                findViewById<ImageView>(R.id.iv_range_state).setImageResource(R.drawable.location_success_icon)
                findViewById<RConstraintLayout>(R.id.cl_heat_location_view).helper.setBackgroundColorNormalArray(resources.getIntArray(R.array.location_success_bg))
                findViewById<TextView>(R.id.tv_location_result).setText(R.string.click_to_clock_in)
            }
            // Nothing changes here, so a loading animation that is already running keeps spinning.
            LocationState.CLOCK_IN -> {}
            // Only the spinner and the background change; the range icon and result text keep
            // whatever a previous state set.
            LocationState.CLOCK_IN_SUCCESS -> {
                endLoading()
                findViewById<RConstraintLayout>(R.id.cl_heat_location_view).helper.setBackgroundColorNormalArray(resources.getIntArray(R.array.location_success_bg))
            }
            LocationState.CLOCK_IN_FAILURE -> {
                endLoading()
                findViewById<ImageView>(R.id.iv_range_state).setImageResource(R.drawable.location_failure_icon)
                findViewById<RConstraintLayout>(R.id.cl_heat_location_view).helper.setBackgroundColorNormalArray(resources.getIntArray(R.array.location_fail_bg))
                findViewById<TextView>(R.id.tv_location_result).setText(R.string.clock_in_failure)
            }
        }
    }

    /**
     * Each call builds a fresh endless rotation about the icon's centre (pivot 0.5 of width and
     * height), one turn every 1500 ms at constant speed; starting a new animation on the same view
     * replaces any running one.
     */
    fun startLoading() {
        val iv = findViewById<ImageView>(R.id.iv_loading_icon)
        iv.visibility = VISIBLE
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 1500
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.iv_loading_icon).startAnimation(rotateAnimation)
    }

    /**
     * The animation is cleared before hiding, and INVISIBLE keeps the icon's space, so
     * neighbouring views do not shift when loading ends.
     */
    fun endLoading() {
        findViewById<ImageView>(R.id.iv_loading_icon).clearAnimation()
        findViewById<ImageView>(R.id.iv_loading_icon).visibility = INVISIBLE
    }
}
