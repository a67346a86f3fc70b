/*
 * Shows location and clock-in progress in a compound view whose setState maps each LocationState
 * to icons, texts, a background image and a spinner. Every call first resets the spinner, the
 * click tips, the success icon and the background, then applies the chosen state on top. The range
 * icon, range text and open-map link are not part of that reset, so their visibility carries over
 * from earlier calls. Two private helpers animate the same rotating ImageView with different
 * drawables and directions, and stopRotating hides it again.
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
import com.peldetor.clock_in.R

class LocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.location_view_layout, this, true)
    }

    /**
     * Returns the background ImageView typed as View, so callers must cast it to change its image.
     */
    fun getLocationBg(): View {
       return findViewById<ImageView>(R.id.iv_location_view_bg)
    }

    /**
     * The lookup is scoped to the tips container and returned as View; callers cast it before
     * text-specific use.
     */
    fun getTvOpenMap(): View {
        return findViewById<View>(R.id.map_tips_layout).findViewById<TextView>(R.id.tv_open_map)
    }

    /**
     * The reset lines run before the branch so no state inherits the spinner, tip or success icon
     * of the one before. For example, CLOCK_IN after READY_TO_CLOCK_IN hides the click tips but
     * keeps the range icon and text visible.
     */
    fun setState(state: LocationState) {
        stopRotating()
        findViewById<ImageView>(R.id.iv_click_tips).visibility = GONE
        findViewById<ImageView>(R.id.iv_location_success_icon).visibility = GONE
        findViewById<ImageView>(R.id.iv_location_view_bg).setImageResource(R.drawable.location_view_normal_bg)
        when (state) {
            // INVISIBLE rather than GONE keeps these views' space, so the layout does not jump
            // when a later state shows them again.
            LocationState.LOCATIONING -> {
                findViewById<ImageView>(R.id.iv_range_state).visibility = INVISIBLE
                findViewById<TextView>(R.id.tv_range_state).visibility = INVISIBLE
                findViewById<TextView>(R.id.tv_open_map).visibility = INVISIBLE

                // The reset above set the spinner to GONE; startRotating makes it visible again
                // before animating.
                startRotating()
                findViewById<TextView>(R.id.tv_location_state).setText(context.getString(R.string.in_location))
            }
            LocationState.READY_TO_CLOCK_IN -> {
                findViewById<ImageView>(R.id.iv_range_state).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_range_state).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_open_map).visibility = VISIBLE
                findViewById<ImageView>(R.id.iv_range_state).setImageResource(R.drawable.location_success_icon)
                findViewById<TextView>(R.id.tv_range_state).setText(R.string.entered_the_scope_of_attendance)
                findViewById<TextView>(R.id.tv_location_state).setText(context.getString(R.string.click_to_clock_in))

                findViewById<ImageView>(R.id.iv_click_tips).visibility = VISIBLE
            }
            // Range views are not touched here, so they keep whatever the previous state left.
            LocationState.CLOCK_IN -> {
                startCounterclockwiseRotating()
                findViewById<TextView>(R.id.tv_location_state).setText(context.getString(R.string.in_clock_in))
            }
            // The reset already stopped and hid the spinner, so only the success icon and finished
            // text remain.
            LocationState.CLOCK_IN_SUCCESS -> {
                findViewById<ImageView>(R.id.iv_location_success_icon).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_location_state).setText(context.getString(R.string.finish_clock_in))
            }
            LocationState.CLOCK_IN_FAILURE -> {
                findViewById<ImageView>(R.id.iv_range_state).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_range_state).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_open_map).visibility = VISIBLE
                findViewById<ImageView>(R.id.iv_range_state).setImageResource(R.drawable.location_failure_icon)
                findViewById<TextView>(R.id.tv_range_state).setText(R.string.not_enter_the_scope_of_attendance)
                findViewById<TextView>(R.id.tv_location_state).setText(context.getString(R.string.clock_in_failure))
                // This error background replaces the normal one set during the reset, and the next
                // setState restores the normal one.
                findViewById<ImageView>(R.id.iv_location_view_bg).setImageResource(R.drawable.location_view_error_bg)
            }
        }
    }

    /**
     * Spins the locating drawable clockwise from 0 to 360 degrees about its centre, one turn every
     * 1500 ms, repeating without end. The linear interpolator keeps the speed constant, so there
     * is no easing pause where one turn meets the next.
     */
    private fun startRotating() {
        findViewById<ImageView>(R.id.iv_rotating_bg).visibility = VISIBLE
        findViewById<ImageView>(R.id.iv_rotating_bg).setImageResource(R.drawable.locationing_icon)
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 1500
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.iv_rotating_bg).startAnimation(rotateAnimation)
    }

    /**
     * Mirrors startRotating with a different drawable and an end angle of -360, which turns the
     * image counter-clockwise.
     */
    private fun startCounterclockwiseRotating() {
        findViewById<ImageView>(R.id.iv_rotating_bg).visibility = VISIBLE
        findViewById<ImageView>(R.id.iv_rotating_bg).setImageResource(R.drawable.clock_in_ing_icon)
        val rotateAnimation = RotateAnimation(
            0f, -360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 1500
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.iv_rotating_bg).startAnimation(rotateAnimation)
    }

    /**
     * Runs at the start of every setState; GONE removes the spinner from layout until a rotation
     * helper shows it again.
     */
    fun stopRotating() {
        findViewById<ImageView>(R.id.iv_rotating_bg).clearAnimation() // 清除动画
        findViewById<ImageView>(R.id.iv_rotating_bg).visibility = GONE
    }
}
