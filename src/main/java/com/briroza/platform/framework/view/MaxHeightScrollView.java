/*
 * A ScrollView that limits its measured height to a maximum taken from the scrollView_maxHeight
 * layout attribute, leaving height unconstrained when no positive maximum is set.
 */
package com.briroza.platform.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.briroza.platform.common.R;

/**
 * ScrollView 最大高度取决于 maxHeight 属性的值
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * The constructor with only a Context skips initialize, so views built in code keep 0.
     */
    private int mMaxHeight; //默认最大高度,如果是0没限制


    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // getLayoutDimension returns pixels for a dimension, and -1 or -2 for match_parent or
        // wrap_content, which onMeasure treats as no limit.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_scrollView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded entirely, e.g. maxHeight 300px under an EXACTLY
        // 500 spec measures at most 300.
        heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
