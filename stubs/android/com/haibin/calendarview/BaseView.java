// Stand-in for the haibin CalendarView library (not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row-and-column grid of days drawn by the subclass hooks, with the paints they draw with. A tap on a day selects it
 * in the hosting {@link CalendarView}.
 */
public abstract class BaseView extends View {
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView host;
    List<Calendar> items = new ArrayList<>();
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        setUpTextPaint(mCurMonthTextPaint, Color.parseColor("#111111"), textSize);
        setUpTextPaint(mOtherMonthTextPaint, Color.parseColor("#C8C8C8"), textSize);
        setUpTextPaint(mCurDayTextPaint, Color.parseColor("#27DFB0"), textSize);
        mCurDayTextPaint.setFakeBoldText(true);
        setUpTextPaint(mSelectTextPaint, Color.WHITE, textSize);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor("#27DFB0"));
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Color.parseColor("#27DFB0"));
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
    }

    private static void setUpTextPaint(Paint paint, int color, float textSize) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    abstract int getRowCount();

    /** Runs before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return host != null && calendar.equals(host.getSelectedCalendar());
    }

    boolean hasScheme(Calendar calendar) {
        return host != null && host.hasScheme(calendar);
    }

    void prepare() {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * getRowCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < mItemWidth / 2f && Math.abs(event.getY() - downY) < mItemHeight / 2f
                        && mItemWidth > 0) {
                    int column = Math.min(6, (int) (event.getX() / mItemWidth));
                    int row = Math.min(getRowCount() - 1, (int) (event.getY() / mItemHeight));
                    int index = row * 7 + column;
                    if (host != null && index < items.size()) {
                        performClick();
                        host.onDayClicked(items.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
