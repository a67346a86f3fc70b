package com.jallaza.im.ui.historymsg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jallaza.im.ui.historymsg.Calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * description：日历格子的基础 View：画笔、格子尺寸、日期数据，以及点击位置。A touch that moves further
 * than the touch slop is not a click, so scrolling the list does not pick a day.
 */
public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected int mCurrentItem = -1;
    protected float mX;
    protected float mY;
    protected boolean isClick = true;

    private final int mTouchSlop;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        initTextPaint(mCurMonthTextPaint, Color.parseColor("#333333"), textSize);
        initTextPaint(mOtherMonthTextPaint, Color.parseColor("#CBCBCB"), textSize);
        initTextPaint(mCurDayTextPaint, Color.parseColor("#333333"), textSize);
        mCurDayTextPaint.setFakeBoldText(true);
        initTextPaint(mSchemeTextPaint, Color.parseColor("#333333"), textSize);
        initTextPaint(mSelectTextPaint, Color.WHITE, textSize);
        mSchemePaint.setStyle(Paint.Style.FILL);

        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isClick && (Math.abs(event.getX() - mX) > mTouchSlop || Math.abs(event.getY() - mY) > mTouchSlop)) {
                    isClick = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mX = event.getX();
                mY = event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    /**
     * Runs before each drawing pass, once the cell width is known.
     */
    protected abstract void onPreviewHook();

    /**
     * Runs when the view leaves the window.
     */
    protected abstract void onDestroy();
}
