/*
 * Renders a start/end time range control: two tappable areas open a TimePickerView, an IosSwitch
 * toggles all-day mode, and a text shows the span between the two times. Taps go through onClick
 * to AspectHookManager as an OnClickClosure, which calls onClickBody, which runs either a
 * caller-supplied action or realClick. realClick builds a fresh picker and seeds it. onTimeSelect
 * then writes startTime and endTime, keeps them ordered, refreshes the labels and the duration,
 * and reports through TimeViewCallback. The millisecond fields startTime and endTime are the state
 * all these paths share, and several checks treat values of 1 or below as unset.
 */
package com.peldetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briroza.platform.common.R;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.DateUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.pickerview.TimePickerView;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.utils.CommonScheduleUtils;
import com.peldetor.common.utils.TimeUtils;
import com.peldetor.common.widget.ios_switch.IosSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 开始结束时间选择控件
 */
public class StartAndEndTimeView extends FrameLayout implements View.OnClickListener,
        TimePickerView.OnTimeSelectListener, IosSwitch.OnToggleListener {

    //onClick 的切点信息,供 AspectHookManager 使用
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // The static part must exist before any click, since every onClick builds its join point
        // from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StartAndEndTimeView.java", StartAndEndTimeView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.peldetor.common.widget.StartAndEndTimeView",
                        "android.view.View", "v", "", "void"), 0);
    }

    public StartAndEndTimeView(Context context) {
        super(context);
        init(context, null);
    }

    public StartAndEndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private IosSwitch mSwitch;
    public TextView mStartDate;
    public TextView mStartTime;
    public TextView mEndDate;
    public TextView mEndTime;
    public View mStartClick;
    public View mEndClick;
    TimePickerView pvTime;
    private TextView mTimeFormat;
    private ConstraintLayout mTimeSetViews;
    private ConstraintLayout mClAllDayViews;

    /**
     * Cleared by the can_click attribute or by setCanClickTime(false); realClick then returns
     * before opening any picker.
     */
    private boolean canClickTime = true;

    /**
     * Records which field the current picker edits; initTimePicker sets it and onTimeSelect reads
     * it, so it refers to the most recently opened picker.
     */
    boolean mIsStart;

    /**
     * Epoch milliseconds, 0 until set; realClick treats 0 as unset, while onTimeSelect,
     * allDayDisplay and setDate treat 1 or below as unset.
     */
    public long startTime;
    public long endTime;
    /**
     * Static, so changing it changes the minute rounding in realClick for every instance.
     */
    public static int minsSpaceNum = 15;

    /**
     * Set true the first time the matching area is clicked and never reset in this class; both
     * flags go out with every callback.
     */
    private boolean clickedStartTime;
    private boolean clickedEndTime;

    //表示显示 年月日时分
    private boolean[] typeNormal = {true, true, true, true, true, false};
    //表示只显示 年月日
    private boolean[] typeAll = {true, true, true, false, false, false};
    /**
     * When set, replaces the built-in picker behaviour in onClickBody entirely.
     */
    private Consumer<View> clickAcion;

    /**
     * Inflates the layout into this view and wires the switch and both click areas to this
     * instance; with no XML attributes, visibility stays as inflated and both times stay 0.
     */
    private void init(Context context, AttributeSet attrs) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_time_choose_view, this, true);
        mSwitch = inflate.findViewById(R.id.toggle_button);
        mStartDate = inflate.findViewById(R.id.tv_start_date);
        mStartTime = inflate.findViewById(R.id.tv_start_time);
        mEndDate = inflate.findViewById(R.id.tv_end_date);
        mEndTime = inflate.findViewById(R.id.tv_end_time);
        mStartClick = inflate.findViewById(R.id.clickStartTime);
        mEndClick = inflate.findViewById(R.id.clickEndTIme);

        mTimeFormat = inflate.findViewById(R.id.tv_time_format);
        mTimeSetViews = inflate.findViewById(R.id.cl_time_views);
        mClAllDayViews = inflate.findViewById(R.id.cl_all_day);

        mSwitch.setOnToggleListener(this);
        mStartClick.setOnClickListener(this);
        mEndClick.setOnClickListener(this);

        boolean initTime = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StartAndEndTimeView);
            initTime = a.getBoolean(R.styleable.StartAndEndTimeView_init_time, false);
            // Attribute defaults: both sections shown and time clicking allowed, while init_time
            // defaults to false.
            boolean show_all_day = a.getBoolean(R.styleable.StartAndEndTimeView_show_all_day, true);
            boolean show_time_views = a.getBoolean(R.styleable.StartAndEndTimeView_show_time_views, true);
            boolean can_click = a.getBoolean(R.styleable.StartAndEndTimeView_can_click, true);

            mTimeSetViews.setVisibility(show_time_views ? View.VISIBLE : View.GONE);
            mClAllDayViews.setVisibility(show_all_day ? View.VISIBLE : View.GONE);

            if (!can_click) {
                mStartTime.setCompoundDrawables(null, null, null, null);
                mEndTime.setCompoundDrawables(null, null, null, null);
                canClickTime = false;
            }
            a.recycle();
        }
        // Only with init_time does the view start with a filled one-hour range from
        // timeInitDisplay.
        if (initTime) {
            timeInitDisplay(DateUtils.getDefaultCalendar());
        }
    }

    /**
     * Removing the drawables is one-way here: passing true makes the times clickable again but
     * does not bring the icons back.
     */
    public void setCanClickTime(boolean canClickTime) {
        if (!canClickTime) {
            mStartTime.setCompoundDrawables(null, null, null, null);
            mEndTime.setCompoundDrawables(null, null, null, null);
        }
        this.canClickTime = canClickTime;
    }

    /**
     * Replaces only the timed-mode column flags; it takes effect the next time a picker is built,
     * and typeAll is still used while the switch is on.
     */
    public void setPickType(boolean[] pickType) {
        this.typeNormal = pickType;
    }

    public void setClickAcion(Consumer<View> clickAcion) {
        this.clickAcion = clickAcion;
    }

    public IosSwitch getmSwitch() {
        return mSwitch;
    }

    //点击事件交由 AspectHookManager 分发,最终执行 onClickBody
    @Override
    public void onClick(View thisView) {
        // Wraps this view, the clicked view and a join point built from onClickStaticPart in an
        // OnClickClosure and hands it to AspectHookManager, which decides whether onClickBody
        // runs; any Throwable is rethrown unchecked via rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, thisView);
            AspectHookManager hookManager = AspectHookManager.aspectOf();
            Object[] closureState = {this, thisView, joinPoint};
            hookManager.onClickLitener(new OnClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A caller-supplied clickAcion takes precedence over realClick; either way the click is then
     * reported to the analytics auto-track helper.
     */
    static final void onClickBody(StartAndEndTimeView timeView, View thisView, JoinPoint joinPoint) {
        if (timeView.clickAcion != null) {
            timeView.clickAcion.accept(thisView);
            SensorsDataAutoTrackHelper.trackViewOnClick(thisView);
        } else {
            timeView.realClick(thisView);
            SensorsDataAutoTrackHelper.trackViewOnClick(thisView);
        }
    }

    /**
     * Opens a fresh picker for the tapped field, seeded with that field's current time, or with
     * the default calendar when the time is 0.
     */
    public void realClick(View thisView) {
        if (!canClickTime)
            return;

        // Any view other than mStartClick, including one that is neither click area, is handled as
        // the end field.
        boolean isStart = false;
        if (thisView == mStartClick) {
            isStart = true;
        } else if (thisView == mEndClick) {
            isStart = false;
        }
        if (isStart) {
            clickedStartTime = true;
        } else {
            clickedEndTime = true;
        }

        initTimePicker(isStart);
        Calendar c = DateUtils.getDefaultCalendar();
        // Because of the else-if, a start click while startTime is 0 falls through to endTime when
        // that is set, so the start picker opens at the end time.
        if (isStart && startTime != 0) {
            c.setTimeInMillis(startTime);
        } else if (endTime != 0) {
            c.setTimeInMillis(endTime);
        }
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int second = c.get(Calendar.SECOND);
        int minute = c.get(Calendar.MINUTE);
        // Rounding is skipped whenever the hour is 23, the second is 59 or the minute is 59, which
        // covers all-day ends at 23:59:59. Otherwise the minute snaps to a multiple of
        // minsSpaceNum: with 15, minute 37 has mod 7 and becomes 30, minute 38 has mod 8 and
        // becomes 45, and 53 becomes 60, which a lenient Calendar carries into the next hour.
        if (hour != 23 && second != 59 && minute != 59) {
            int mod = minute % minsSpaceNum;
            if (mod <= 7) {
                c.set(Calendar.MINUTE, minute - mod);
            } else {
                c.set(Calendar.MINUTE, minute - mod + minsSpaceNum);
            }
        }
        pvTime.setDate(c);
        pvTime.show();
    }

    /**
     * 创建开始时间或结束时间的选择器
     */
    private void initTimePicker(boolean isStart) {
        // Only one picker lives at a time: the old one is dismissed before a new one replaces it,
        // so mIsStart matches the picker on screen.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        this.mIsStart = isStart;

        KeyboardUtil.hideKeyboard(mStartDate);
        int textId = isStart ? R.string.start_time : R.string.end_time;
        // The switch state picks the column flags when the picker is built, so toggling all-day
        // afterwards does not change a picker that is already open.
        pvTime = new TimePickerView.Builder(getContext(), this)
                .setType(mSwitch.getSwitchState() ? typeAll : typeNormal)
                .setContentSize(18).setTitleSize(17).setTitleText(getContext().getString(textId)).setOutSideCancelable(true)
                .setTitleColor(getResources().getColor(R.color.text_color_1))
                .setSubmitColor(getResources().getColor(R.color.text_color_1))
                .setCancelColor(getResources().getColor(R.color.text_color_1))
                .setLineSpacingMultiplier(2.0f)
                .isCyclic(true)
                .setMinsSpaceNum(15)
                .build();
    }

    /**
     * A null or empty pattern falls back to the default pattern; a new SimpleDateFormat is made on
     * each call, using the default locale and time zone.
     */
    private String getTime(Date date, String formatStr) {
        if (TextUtils.isEmpty(formatStr)) {
            formatStr = "yyyy/MM-dd HH:mm";
        }
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(date);
    }

    /**
     * isSwOn is the switch state; both calls in this class pass true for isAllTime and pass the
     * two clicked flags as they currently stand.
     */
    public interface TimeViewCallback {
        void timeCallBack(boolean isSwOn, long startTime, long endTime, boolean isAllTime, boolean startClick, boolean endClick);
    }

    TimeViewCallback callback;

    @Override
    public void onTimeSelect(Date date, View v) {
        // In timed mode, an end at or before startTime is rejected with a toast and the picker
        // stays open; all-day mode skips this check and fixes the order below instead.
        if (!mIsStart && date.getTime() <= startTime && !mSwitch.getSwitchState()) {//非全天时,判断选择的结束时间是否早于开始时间
            ToastUtils.showToast("结束时间不能早于开始时间!");
            return;
        }
        // All-day mode snaps the chosen day to 00:00:00.000 for a start or to 23:59:59 for an end,
        // and puts the date and the weekday in the two labels.
        if (mSwitch.getSwitchState()) {//全天显示
            Calendar cal = DateUtils.getDefaultCalendar();
            cal.setTime(date);
            String dateStr = getTime(date, "yyyy/MM/dd");
            String weekStr = CommonScheduleUtils.getWeekDayStr(getContext(), cal);
            if (mIsStart) {
                formatAllDayStartTime(cal);
                startTime = cal.getTimeInMillis();
                mStartDate.setText(dateStr);
                mStartTime.setText(weekStr);
                // If the new start day reaches or passes endTime, the end moves to 23:59:59 of the
                // same day; cal was just zeroed, so the end keeps millisecond 0.
                if (cal.getTimeInMillis() >= endTime) {//结束时间改变
                    formatAllDayEndTime(cal);
                    endTime = cal.getTimeInMillis();
                    mEndDate.setText(dateStr);
                    mEndTime.setText(weekStr);
                }
            } else {
                formatAllDayEndTime(cal);
                endTime = cal.getTimeInMillis();
                mEndDate.setText(dateStr);
                mEndTime.setText(weekStr);
                // If the new end is not after startTime, the start moves to midnight of that same
                // day, as cal is reset from 23:59:59 back to 00:00:00.000.
                if (cal.getTimeInMillis() <= startTime) {//开始时间改变
                    formatAllDayStartTime(cal);
                    startTime = cal.getTimeInMillis();
                    mStartDate.setText(dateStr);
                    mStartTime.setText(weekStr);
                }
            }
        } else {//非全天显示
            if (mIsStart) {
                mStartTime.setText(getTime(date, "HH:mm"));
                mStartDate.setText(String.format("%s %s", getTime(date, "yyyy/MM/dd"),
                        CommonScheduleUtils.getWeekDayStr(getContext(), date)));
                startTime = date.getTime();//因为默认会有结束时间,所以选择开始时间后,结束时间需反应在ui上
                // Keeps the range at least one hour long: a start of 10:00 with an end of 10:30
                // pushes the end to 11:00, while an end of 12:00 stays.
                if (endTime < (startTime + 3600000))
                    endTime = startTime + 3600000;
                // The picker's Date object is reused to format the end, so after this it no longer
                // holds the selected time.
                date.setTime(endTime);
                mEndDate.setText(String.format("%s %s", getTime(date, "yyyy/MM/dd"),
                        CommonScheduleUtils.getWeekDayStr(getContext(), date)));
                mEndTime.setText(getTime(date, "HH:mm"));
            } else {
                endTime = date.getTime();
                mEndDate.setText(String.format("%s %s", getTime(date, "yyyy/MM/dd"),
                        CommonScheduleUtils.getWeekDayStr(getContext(), date)));
                mEndTime.setText(getTime(date, "HH:mm"));
                // Ends at or before the start were already rejected above, so this mainly fires
                // when the start is unset (1 or below): an end of 09:00 gives a start of 08:00.
                if (startTime > endTime || startTime <= 1) {//开始时间设为结束时间1小时以前
                    startTime = endTime - 3600000;
                }
                date.setTime(startTime);
                mStartTime.setText(getTime(date, "HH:mm"));
                mStartDate.setText(String.format("%s %s", getTime(date, "yyyy/MM/dd"),
                        CommonScheduleUtils.getWeekDayStr(getContext(), date)));
            }
        }
        // Recomputes the duration from the stored fields, then reports and closes the picker; the
        // early return above skips all of this, so the picker stays open.
        formatTimeStrByStartAndEnd(startTime, endTime);
        if (callback != null) {
            callback.timeCallBack(mSwitch.getSwitchState(), startTime, endTime, true, clickedStartTime, clickedEndTime);
        }
        pvTime.dismiss();
    }

    public void setTimeCallback(TimeViewCallback callback, boolean clickTimeView) {
        this.callback = callback;
    }


    /**
     * Turning all-day on snaps the existing range to whole days; turning it off discards the range
     * and rebuilds it from the default calendar through timeInitDisplay, so the earlier times are
     * not restored.
     */
    @Override
    public void onSwitchChangeListener(boolean on) {
        if (on) {
            allDayDisplay();
        } else {
            timeInitDisplay(DateUtils.getDefaultCalendar());
        }
        if (callback != null) {
            callback.timeCallBack(on, startTime, endTime, true, clickedStartTime, clickedEndTime);
        }
    }

    /**
     * With both times set, shows each date and weekday, then widens the start to 00:00:00.000 and
     * the end to 23:59:59 of their own days; the labels come from the unsnapped times, which fall
     * on the same dates.
     */
    public void allDayDisplay() {
        if (startTime > 1 && endTime > 1) {
            Date date = new Date();
            date.setTime(startTime);
            String dateStr = getTime(date, "yyyy/MM/dd");
            String weekStr = CommonScheduleUtils.getWeekDayStr(getContext(), date);
            mStartDate.setText(dateStr);
            mStartTime.setText(weekStr);

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTimeInMillis(startTime);
            formatAllDayStartTime(calendarStart);
            startTime = calendarStart.getTimeInMillis();
            Date endDate = new Date();
            endDate.setTime(endTime);
            String endDateStr = getTime(endDate, "yyyy/MM/dd");
            String endWeekStr = CommonScheduleUtils.getWeekDayStr(getContext(), endDate);
            mEndDate.setText(endDateStr);
            mEndTime.setText(endWeekStr);

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTimeInMillis(endTime);
            formatAllDayEndTime(calendarEnd);
            endTime = calendarEnd.getTimeInMillis();
        } else {
            // With either time unset, both become today: the weekday comes from the default
            // calendar and the date text from a new Date.
            Calendar cal = DateUtils.getDefaultCalendar();
            String dateStr = getTime(new Date(), "yyyy/MM/dd");
            String weekStr = CommonScheduleUtils.getWeekDayStr(getContext(), cal);
            mStartDate.setText(dateStr);
            mStartTime.setText(weekStr);
            mEndDate.setText(dateStr);
            mEndTime.setText(weekStr);
            formatAllDayStartTime(cal);
            startTime = cal.getTimeInMillis();
            // cal already holds midnight here, so the end becomes 23:59:59.000 of the same day.
            formatAllDayEndTime(cal);
            endTime = cal.getTimeInMillis();
        }
        formatTimeStrByStartAndEnd(startTime, endTime);
    }

    /**
     * Rounds the given calendar up to the next half hour and sets a one-hour range from there:
     * 10:12 gives 10:30 to 11:30, 10:45 gives 11:00 to 12:00, and 10:30 exactly stays. The passed
     * Calendar is changed in place.
     */
    private void timeInitDisplay(Calendar cal) {
        int minute = cal.get(Calendar.MINUTE);
        if (minute <= 30) {
            cal.set(Calendar.MINUTE, 30);
        } else {
            cal.add(Calendar.MINUTE, 60 - minute);
        }
        Date date = cal.getTime();
        startTime = cal.getTimeInMillis();
        String weekStr = CommonScheduleUtils.getWeekDayStr(getContext(), cal);
        mStartDate.setText(getTime(date, "yyyy/MM/dd") + " " + weekStr);
        mStartTime.setText(getTime(date, "HH:mm"));

        // The end may fall on the next day; for example, a 23:30 start ends at 00:30.
        date.setTime(date.getTime() + 60 * 60 * 1000);
        endTime = date.getTime();
        //结束时间可能已跨天,星期需按结束时间重新计算
        String endWeekStr = CommonScheduleUtils.getWeekDayStr(getContext(), date);
        mEndDate.setText(getTime(date, "yyyy/MM/dd") + " " + endWeekStr);
        mEndTime.setText(getTime(date, "HH:mm"));
        // date minus one hour equals the startTime just set, so the span passed is exactly one
        // hour.
        formatTimeStrByStartAndEnd(date.getTime() - 60 * 60 * 1000, date.getTime());
    }


    /**
     * Loads an outside range only when both times are above 1; otherwise the switch, the fields
     * and the labels are all left as they were. The labels always use the timed format of date,
     * weekday and HH:mm, even when switchOn is true.
     */
    public void setDate(boolean switchOn, long startTime, long endTime) {
        if (startTime > 1 && endTime > 1) {
            this.mSwitch.setChecked(switchOn);
            this.startTime = startTime;
            this.endTime = endTime;
            Calendar startCal = DateUtils.getDefaultCalendar();
            startCal.setTimeInMillis(this.startTime);
            String dateStr = getTime(startCal.getTime(), "yyyy/MM/dd");
            String weekStr = CommonScheduleUtils.getWeekDayStr(getContext(), startCal);
            mStartDate.setText(dateStr + " " + weekStr);
            mStartTime.setText(getTime(startCal.getTime(), "HH:mm"));

            Calendar endCal = DateUtils.getDefaultCalendar();
            endCal.setTimeInMillis(this.endTime);
            String dateEndStr = getTime(endCal.getTime(), "yyyy/MM/dd");
            String weekEndStr = CommonScheduleUtils.getWeekDayStr(getContext(), endCal);
            mEndDate.setText(dateEndStr + " " + weekEndStr);
            mEndTime.setText(getTime(endCal.getTime(), "HH:mm"));
            formatTimeStrByStartAndEnd(this.startTime, this.endTime);
        }
    }


    /**
     * 通过start,end毫秒来计算并显示两个时间的间隔时间
     */
    public void formatTimeStrByStartAndEnd(Long startTimeMillis, Long endTimeMillis) {
        String timeFormat;
        Long[] timeArr = TimeUtils.millis2FitTimeSpan2(endTimeMillis - startTimeMillis, 3);
        // Returns early, leaving the label unchanged, unless the result has at least four entries;
        // the first three are read as days, hours and minutes.
        if (timeArr == null || timeArr.length <= 3)
            return;
        Long days = timeArr[0];
        Long hours = timeArr[1];
        Long mins = timeArr[2];
        // Any span with 23 hours and 59 minutes rounds up to days+1, so 0 days 23:59 shows as 1
        // day, which matches an all-day range.
        if (hours == 23 && mins == 59) {
            timeFormat = (days + 1) + getContext().getString(R.string.day_abridge);
        } else if (days > 0) {//至少1天
            // Months count as 30 days: 45 days shows 1 month 15 days and 60 days shows 2 months.
            // Once the span reaches a day, minutes are never shown, and when there is a month,
            // hours are dropped too.
            Long month = days / 30;//月
            Long dayNum = days % 30;
            if (month > 0) {//有月,天是days%30;
                if (dayNum > 0) {
                    timeFormat = month + getContext().getString(R.string.month_abridge) + dayNum
                            + getContext().getString(R.string.day_abridge);//x 月 x 天
                } else {
                    timeFormat = month + getContext().getString(R.string.month_abridge);//x 月
                }
            } else if (hours > 0) {
                timeFormat = days + getContext().getString(R.string.day_abridge) + hours + getContext().getString(R.string.Hour_abridge);//x 天 x 小时
            } else {
                timeFormat = days + getContext().getString(R.string.day_abridge);//x 天
            }
        } else if (hours > 0) {
            if (mins > 0) {
                timeFormat = hours + getContext().getString(R.string.Hour_abridge) + mins + getContext().getString(R.string.Minute_abridge);//x 小时 x 分钟
            } else {
                timeFormat = hours + getContext().getString(R.string.Hour_abridge);//x 小时
            }
        } else if (mins > 0) {
            timeFormat = mins + getContext().getString(R.string.Minute_abridge);//x 分钟
        } else {
            // With days, hours and minutes all 0, the label is cleared.
            timeFormat = "";
        }
        mTimeFormat.setText(timeFormat);
    }

    /**
     * 全天结束时间,设为 23:59:59
     */
    public static void formatAllDayEndTime(Calendar cal) {
        // Milliseconds are left as they are, so the result is 23:59:59 plus whatever millisecond
        // the calendar already held.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
    }

    /**
     * 全天开始时间,设为 00:00:00.000
     */
    public static void formatAllDayStartTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    //不声明受检异常而重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it does nothing at run time and any Throwable, checked or
        // not, escapes without being declared or wrapped; the return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
