/*
 * A ConstraintLayout for RecyclerView items that forces its height to a third of the parent's
 * height, after subtracting 8dp of spacing per row. It also clips itself to a rounded rectangle
 * with 4dp corners. It measures normally in the layout editor, and also while the parent still has
 * zero height, i.e. before the parent's first layout pass.
 */
package com.peldetor.fmeeting.utils.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.getDisplay

/**
 * ===============================
 * <p/>
 * Describe: 高度取父级 RecyclerView 高度（减去间距）三分之一的 ConstraintLayout，带圆角
 * <p/>
 * ===============================
 */
class GridAdaptionLayout : ConstraintLayout {

    private val TAG = "==>GridAdaptionLayout"

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context): super(context)

    /**
     * Example at density 2 with a 1000px parent: 8dp becomes 16px, times 3 is 48, and (1000 - 48)
     * / 3 gives 317px after integer division.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isInEditMode) {
            val recyclerViewHeight = (parent as View).height
            if (recyclerViewHeight != 0) {
                // This cast fails with ClassCastException if the parent is not a RecyclerView,
                // although the zero check above accepts any View.
                val height = ((parent as RecyclerView).height
                        - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt() * 3) / 3
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 检查父级view的height是否为0 ，否则自身 onMeasure不调用
     */
    private fun checkLegal() {
        val recyclerViewHeight = (parent as View).height
        if (recyclerViewHeight == 0) {
            throw IllegalStateException("Please at recyclerView.post() call RecyclerView#setAdapter！")
        }
    }

    /**
     * Setting clipToOutline and the outline provider needs API 21, and it is set again on every
     * draw. The outline uses the current width and height, so it follows size changes.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.clipToOutline = true
            this.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, width,
                            height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics)
                    )
                }
            }
        }
    }
}
