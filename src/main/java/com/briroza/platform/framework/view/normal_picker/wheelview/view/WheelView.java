package com.briroza.platform.framework.view.normal_picker.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.briroza.platform.framework.view.normal_picker.wheelview.interfaces.IPickerViewData;
import com.briroza.platform.framework.view.pickerview.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging or flinging scrolls it; when it comes to rest the item
 * between the two divider lines is selected and reported. Items that are IPickerViewData show
 * their own text, others their toString.
 */
public class WheelView extends View {

    /**
     * FILL: the divider lines run across the whole width.
     */
    public enum DividerType {
        FILL
    }

    private static final int SNAP_DURATION = 200;

    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller mScroller;

    private final int mMinFlingVelocity;

    private final int mMaxFlingVelocity;

    private List<?> mItems = Collections.emptyList();

    private boolean mCyclic;

    private int mVisibleCount = 7;

    private float mLineSpacingMultiplier = 1.6f;

    private boolean mAlphaGradient;

    private String mLabel;

    private boolean mCenterLabel = true;

    private DividerType mDividerType = DividerType.FILL;

    private int mTextColorOut = 0xffa8a8a8;

    private int mTextColorCenter = 0xff2a2a2a;

    private float mItemHeight;

    /**
     * Scroll position in pixels; item i sits in the middle when it is i * mItemHeight.
     */
    private float mOffset;

    private int mSelected;

    private float mLastY;

    private VelocityTracker mVelocityTracker;

    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xffd5d5d5);
        mDividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setAdapter(List<?> items) {
        mItems = items == null ? Collections.<Object>emptyList() : items;
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        mOffset = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    /**
     * Moves to index at once, without reporting it.
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mOuterPaint.setTextSize(px);
        mCenterPaint.setTextSize(px);
        measureItemHeight();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        measureItemHeight();
    }

    /**
     * How many rows show at once; an even count is raised to the next odd one so a row sits in the
     * middle.
     */
    public void setItemsVisibleCount(int count) {
        mVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Rows fade the further they are from the middle.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    /**
     * Unit shown after the values, e.g. "年".
     */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /**
     * true: the label is drawn once, beside the middle row; false: after every row's text.
     */
    public void isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        invalidate();
    }

    private void measureItemHeight() {
        Paint.FontMetrics metrics = mCenterPaint.getFontMetrics();
        mItemHeight = (metrics.descent - metrics.ascent) * mLineSpacingMultiplier;
        mOffset = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    private String itemText(int index) {
        Object item = mItems.get(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        if (text == null) {
            text = "";
        }
        if (!mCenterLabel && !TextUtils.isEmpty(mLabel)) {
            text += mLabel;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (int i = 0; i < mItems.size(); i++) {
            maxTextWidth = Math.max(maxTextWidth, mCenterPaint.measureText(itemText(i)));
        }
        int width = resolveSize((int) maxTextWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (mItemHeight * mVisibleCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - mItemHeight / 2;
        float bottom = centerY + mItemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mDividerPaint);
        int count = mItems.size();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        float position = mOffset / mItemHeight;
        int half = mVisibleCount / 2 + 1;
        Paint.FontMetrics metrics = mCenterPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float distance = Math.abs(i - position);
            Paint paint;
            if (distance < 0.5f) {
                paint = mCenterPaint;
                paint.setColor(mTextColorCenter);
            } else {
                paint = mOuterPaint;
                paint.setColor(mTextColorOut);
                if (mAlphaGradient) {
                    paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / half)));
                }
            }
            float y = centerY + (i - position) * mItemHeight + baselineShift;
            String text = itemText(index);
            canvas.drawText(text, centerX, y, paint);
            if (paint == mCenterPaint && mCenterLabel && !TextUtils.isEmpty(mLabel)) {
                Paint.Align align = paint.getTextAlign();
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mLabel, centerX + paint.measureText(text) / 2 + mItemHeight / 8, y, paint);
                paint.setTextAlign(align);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = clamp(mOffset - (event.getY() - mLastY));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((mItems.size() - 1) * mItemHeight);
                    mScroller.fling(0, Math.round(mOffset), 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                snap();
            }
            postInvalidateOnAnimation();
        }
    }

    private float clamp(float offset) {
        if (mCyclic) {
            return offset;
        }
        return Math.max(0, Math.min(offset, (mItems.size() - 1) * mItemHeight));
    }

    /**
     * Scrolls to the nearest row, or settles when already on one.
     */
    private void snap() {
        int from = Math.round(mOffset);
        int to = Math.round(Math.round(mOffset / mItemHeight) * mItemHeight);
        if (from != to) {
            mScroller.startScroll(0, from, 0, to - from, SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            settle();
        }
    }

    private void settle() {
        int count = mItems.size();
        int index = Math.round(mOffset / mItemHeight);
        index = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        mOffset = index * mItemHeight;
        invalidate();
        if (index != mSelected) {
            mSelected = index;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
