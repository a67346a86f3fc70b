/*
 * A GridLayoutManager that lets its RecyclerView grow with its content, but no taller than the
 * ScreenUtils.dp2px value of MAXHEIGHT.
 */
package com.jallaza.email.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.briroza.platform.framework.utils.ScreenUtils

class MaxHeightLayoutManager : GridLayoutManager {
    /**
     * Kept because setMeasuredDimension needs a Context for the size conversion; every constructor
     * stores it.
     */
    private var mContext: Context? = null

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
    }

    constructor(context: Context?, spanCount: Int) : super(context, spanCount) {
        mContext = context
    }

    constructor(
        context: Context?,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout) {
        mContext = context
    }

    override fun setMeasuredDimension(
        childrenBounds: Rect, wSpec: Int,
        hSpec: Int
    ) {
        // The parent's height spec is discarded and replaced by AT_MOST with the fixed cap, so the
        // base class uses the children's height when it is smaller and the cap otherwise; the
        // width spec passes through unchanged.
        super.setMeasuredDimension(
            childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(
                ScreenUtils.dp2px(mContext, MAXHEIGHT), View.MeasureSpec.AT_MOST
            )
        )
    }

    companion object {
        private const val MAXHEIGHT = 277
    }
}
