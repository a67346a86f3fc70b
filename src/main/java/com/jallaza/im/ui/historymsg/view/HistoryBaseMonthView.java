/*
 * Draws a seven-column month grid and turns taps into day selections. setData must run first: it
 * loads the day list from a MonthBean, finds today's position and derives the row count and exact
 * height that onMeasure and onDraw rely on. onDraw walks the cells row by row and, for days of the
 * shown month, calls the subclass hooks in the order selected background, scheme mark, then text.
 * A click goes through AspectHookManager's around advice, which reaches onDayClick via
 * HistoryBaseMonthView$DayClickClosure. onDayClick maps the touch position to a cell, stores it as
 * the selection and tells the listener. Cell sizes, items and selection live in inherited fields
 * shared by drawing and click handling.
 */
package com.jallaza.im.ui.historymsg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jallaza.im.ui.historymsg.Calendar;
import com.jallaza.im.ui.historymsg.CalendarUtils;
import com.jallaza.im.ui.historymsg.MonthBean;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * description：绘制日历的核心类
 */
public abstract class HistoryBaseMonthView extends BaseView{
    // AspectJ 织入 onClick 所用的连接点
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Rows in the grid; stays 0 until setData, and both onDraw and onMeasure treat 0 as no data.
     */
    private int mLineCount;
    /**
     * Always mItemHeight * mLineCount as computed in setData; onMeasure reports it as an exact
     * height.
     */
    private int mHeight;
    private int mYear;
    private int mMonth;
    private OnDateClickListener mDateClickListener;
    private Calendar mCurrentDate;
    /**
     * Count of trailing padding days after the month; onDraw stops once its cell index passes
     * mItems.size() minus this.
     */
    private int mNextDiff;

    static {
        // Builds once the static join point describing execution of onClick(View), shared by every
        // click.
        Factory factory = new Factory("HistoryBaseMonthView.java", HistoryBaseMonthView.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.historymsg.view.HistoryBaseMonthView",
                        "android.view.View", "v", "", "void"), 0);
    }


    public HistoryBaseMonthView(Context context) {
        this(context, null);
    }

    public HistoryBaseMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreviewHook() {
    }


    @Override
    protected void onDestroy() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineCount == 0)
            return;
        // Integer division: a 1080-pixel width gives 154-pixel cells and leaves 2 pixels unused at
        // the right.
        mItemWidth = (getWidth() / 7);
        onPreviewHook();
        int d = 0;
        for (int i = 0; i < mLineCount; i++) {
            for (int j = 0; j < 7; j++) {
                // d counts cells row by row, so it equals i * 7 + j while no row breaks early.
                Calendar calendar = mItems.get(d);
                // break leaves only the inner loop without advancing d, so every later row reads
                // the same null entry and stops too.
                if (calendar == null)
                    break;
                // With 35 items and mNextDiff 3, drawing ends when d reaches 33.
                if (d > mItems.size() - mNextDiff)
                    return;
                // Padding days from neighbouring months are skipped, leaving their cells blank.
                if (calendar.isCurrentMonth()) {
                    draw(canvas, calendar, i, j, d);
                }
                d++;
            }
        }
    }

    /**
     * 开始绘制
     *
     * @param i         第一维度
     * @param j         第二维度
     */
    @SuppressWarnings("ConstantConditions")
    private void draw(Canvas canvas, Calendar calendar, int i, int j, int d) {
        int x = j * mItemWidth;
        int y = i * mItemHeight;

        onLoopStart(x, y);

        boolean isSelected = d == mCurrentItem;
        boolean hasScheme = calendar.isScheme();
        if (hasScheme) {
            // When the day is not selected isDraw stays false, but the next check still draws the
            // mark.
            boolean isDraw = false;
            if (isSelected) { //如果是选中,就画选中
                isDraw = onDrawSelected(canvas, calendar, x, y, true);
            }
            //未选中,或选中背景已绘制时,绘制标记
            if (isDraw || !isSelected) {
                // The paint is shared by all cells, so it is recoloured per day before each mark.
                mSchemePaint.setColor(calendar.getSchemeColor());
                onDrawScheme(canvas, calendar, x, y);
            }
        } else {
            if (isSelected) {
                // The return value is ignored because without a scheme there is no mark to decide
                // on.
                onDrawSelected(canvas, calendar, x, y, false);
            }
        }
        //画文本,因为绘制日历层次要明白
        //选中          1
        //标记          2
        //文本          3
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /**
     * Body of onClick, run by the around advice through HistoryBaseMonthView$DayClickClosure instead
     * of being called directly.
     */
    static final void onDayClick(HistoryBaseMonthView monthView, View v, JoinPoint joinPoint) {

        // Selection and the listener run only when isClick is set; the tracking call below runs
        // for every click.
        if (monthView.isClick) {
            Calendar index = monthView.getIndex();
            if (index != null) {
                // indexOf uses Calendar.equals, so with equal entries the first match becomes the
                // selection.
                monthView.mCurrentItem = monthView.mItems.indexOf(index);

                if (monthView.mDateClickListener != null) {
                    monthView.mDateClickListener.onDateClick(index.isScheme(), index.getYear(), index.getMonth(), index.getDay());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onClick(View v) {
        // The advice receives the closure; onDayClick runs when the advice proceeds through that
        // closure.
        try {
            // The argument array order (view, clicked View, join point) must match the order read
            // back in HistoryBaseMonthView$DayClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new HistoryBaseMonthView$DayClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves unchanged, including checked ones.
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, and the erased cast checks nothing, so
        // the original exception object is thrown without a throws clause.
        throw (T) thrown;
    }

    /**
     * 获取选中的item索引
     *
     * @return Index
     */
    private Calendar getIndex() {
        // The cast applies to mX before dividing; with 154-pixel cells, x 500 gives column 3, and
        // a tap in the right-edge remainder (x 1079 gives 7) is clamped to column 6.
        int x = (int) mX / (mItemWidth);
        if (x >= 7)
            x = 6;
        // Row is not clamped; with 120-pixel rows, y 250 gives row 2, so column 3 maps to index
        // 17.
        int y = ((int) mY / (mItemHeight));
        mCurrentItem = x + y * 7;
        // Out-of-range taps return null while mCurrentItem keeps the computed index.
        if (mCurrentItem >= 0 && mCurrentItem < mItems.size())
            return mItems.get(mCurrentItem);
        return null;
    }

    /**
     * 设置天数
     *
     * @param data 日历
     */
    public void setData(MonthBean data) {
        mYear = data.getYear();
        mMonth = data.getMonth();
        mCurrentDate = new Calendar();
        // Today's year, month and day come from the system clock via formatted date fields.
        java.util.Date d1 = new java.util.Date();
        mCurrentDate.setYear(CalendarUtils.getDate("yyyy", d1));
        mCurrentDate.setMonth(CalendarUtils.getDate("MM", d1));
        mCurrentDate.setDay(CalendarUtils.getDate("dd", d1));
        mCurrentDate.setCurrentDay(true);
        final int nextDiff = CalendarUtils.getMonthEndDiff(mYear, mMonth, 1);//尾部补几天
        final int preDiff = CalendarUtils.getMonthViewStartDiff(mYear, mMonth, 1);//首部空几天
        final int monthDays = CalendarUtils.getMonthDaysCount(mYear, mMonth);//获取当前月的天数

        mNextDiff = nextDiff;
        // Items must be ordered row by row, since onDraw and getIndex read them as row * 7 +
        // column.
        mItems = data.getDayItems();
        // Lookup uses Calendar.equals; when today is not in this month the previous selection
        // index stays.
        if (mItems.contains(mCurrentDate)) {
            mCurrentItem = mItems.indexOf(mCurrentDate);
        }

        // With 2 leading, 31 month and 2 trailing days, (2 + 31 + 2) / 7 gives 5 rows; a sum not
        // divisible by 7 is rounded down.
        mLineCount = (preDiff + monthDays + nextDiff)/ 7;//行数 = (首部天数+当月天数+尾部天数) / 7

        mHeight = mItemHeight * mLineCount;//高度

        invalidate();
    }

    /**
     * Returns -1 when the day is not among the items.
     */
    int getSelectedIndex(Calendar calendar) {
        return mItems.indexOf(calendar);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before setData the parent's height spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, mLineCount == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Called once per drawn cell with its top-left corner, before any drawing; empty by default.
     */
    protected void onLoopStart(int x, int y) {

    }
    /**
     * 点击选中背景
     *
     * @param canvas     canvas
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @return 是否继续绘制标记
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);


    /**
     * 绘制文本
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * 绘制标记的事件
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /**
     * Passing null stops notifications, since onDayClick checks for null.
     */
    public void setOnDateClickListener(OnDateClickListener mDateClickListener) {
        this.mDateClickListener = mDateClickListener;
    }

    public interface OnDateClickListener {
        /**
         * monthDay receives the clicked day's month.
         */
        void onDateClick(boolean isScheme, int year, int monthDay, int day);
    }
}
