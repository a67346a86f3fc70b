package com.briroza.platform.framework.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.view.pickerview.listener.OnDismissListener;
import com.briroza.platform.framework.view.normal_picker.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A bottom sheet with year, month, day, hour, minute and second wheels (each can be hidden with
 * setType) between a cancel button, a title and a confirm button. Confirm reports the date on the
 * wheels, together with the view given to show(View), and closes the sheet. Hidden wheels keep the
 * values of the date set last.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final Dialog mDialog;

    private final OnTimeSelectListener mListener;

    private final WheelView[] mWheels = new WheelView[6];

    private final Calendar mStart;

    private final Calendar mEnd;

    private final int mMinsSpaceNum;

    private int mYear;

    private int mMonth;

    private int mDay;

    private View mClickView;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        mMinsSpaceNum = builder.minsSpaceNum;
        mStart = builder.startDate;
        mEnd = builder.endDate;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dp2px(context, 15);
        TextView cancel = createButton(context, "取消", builder.cancelColor, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        TextView submit = createButton(context, "确定", builder.submitColor, padding);
        submit.setOnClickListener(v -> {
            mListener.onTimeSelect(getSelectedDate(), mClickView);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < mWheels.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setTextSize(builder.contentSize);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setCyclic(builder.cyclic);
            wheel.setLabel(builder.labels[i]);
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheels[HOUR].setAdapter(numbers(0, 23, 1, true));
        mWheels[MINUTE].setAdapter(numbers(0, 59, mMinsSpaceNum, true));
        mWheels[SECOND].setAdapter(numbers(0, 59, 1, true));
        mWheels[YEAR].setAdapter(numbers(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), 1, false));
        mWheels[YEAR].setOnItemSelectedListener(index -> {
            mYear = mStart.get(Calendar.YEAR) + index;
            updateMonths();
        });
        mWheels[MONTH].setOnItemSelectedListener(index -> {
            mMonth = firstMonth() + index;
            updateDays();
        });
        mWheels[DAY].setOnItemSelectedListener(index -> mDay = firstDay() + index);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static TextView createButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static List<String> numbers(int from, int to, int step, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i += step) {
            list.add(twoDigits ? String.format(Locale.ROOT, "%02d", i) : String.valueOf(i));
        }
        return list;
    }

    /**
     * Puts the wheels on date, kept within the range.
     */
    public void setDate(Calendar date) {
        Calendar target = date;
        if (target.before(mStart)) {
            target = mStart;
        } else if (target.after(mEnd)) {
            target = mEnd;
        }
        mYear = target.get(Calendar.YEAR);
        mMonth = target.get(Calendar.MONTH) + 1;
        mDay = target.get(Calendar.DAY_OF_MONTH);
        mWheels[YEAR].setCurrentItem(mYear - mStart.get(Calendar.YEAR));
        updateMonths();
        mWheels[HOUR].setCurrentItem(target.get(Calendar.HOUR_OF_DAY));
        mWheels[MINUTE].setCurrentItem(target.get(Calendar.MINUTE) / mMinsSpaceNum);
        mWheels[SECOND].setCurrentItem(target.get(Calendar.SECOND));
    }

    private int firstMonth() {
        return mYear == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
    }

    private int lastMonth() {
        return mYear == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
    }

    private int firstDay() {
        return mYear == mStart.get(Calendar.YEAR) && mMonth == mStart.get(Calendar.MONTH) + 1
                ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay() {
        if (mYear == mEnd.get(Calendar.YEAR) && mMonth == mEnd.get(Calendar.MONTH) + 1) {
            return mEnd.get(Calendar.DAY_OF_MONTH);
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYear, mMonth - 1, 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Refills the month wheel for the current year, keeping the month when the range allows.
     */
    private void updateMonths() {
        int first = firstMonth();
        mMonth = Math.max(first, Math.min(mMonth, lastMonth()));
        mWheels[MONTH].setAdapter(numbers(first, lastMonth(), 1, false));
        mWheels[MONTH].setCurrentItem(mMonth - first);
        updateDays();
    }

    /**
     * Refills the day wheel for the current month, keeping the day when the month has it.
     */
    private void updateDays() {
        int first = firstDay();
        mDay = Math.max(first, Math.min(mDay, lastDay()));
        mWheels[DAY].setAdapter(numbers(first, lastDay(), 1, false));
        mWheels[DAY].setCurrentItem(mDay - first);
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay,
                mWheels[HOUR].getCurrentItem(),
                mWheels[MINUTE].getCurrentItem() * mMinsSpaceNum,
                mWheels[SECOND].getCurrentItem());
        return calendar.getTime();
    }

    public void show() {
        show(null);
    }

    /**
     * clickView comes back in onTimeSelect, to tell which field opened the picker.
     */
    public void show(View clickView) {
        mClickView = clickView;
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        mDialog.setOnDismissListener(d -> listener.onDismiss(this));
        return this;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;

        private final OnTimeSelectListener listener;

        private boolean[] type = {true, true, true, false, false, false};

        private int contentSize = 18;

        private int titleSize = 18;

        private String titleText = "";

        private int titleColor = 0xff000000;

        private int submitColor = 0xff057dff;

        private int cancelColor = 0xff057dff;

        private float lineSpacingMultiplier = 1.6f;

        private boolean cyclic;

        private boolean outSideCancelable = true;

        private int minsSpaceNum = 1;

        private Calendar date;

        private Calendar startDate;

        private Calendar endDate;

        private boolean centerLabel = true;

        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second show.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Wheel text size in sp.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * Title text size in sp.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * Whether a tap outside closes the picker.
         */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Step of the minute wheel, e.g. 15 offers 00, 15, 30, 45.
         */
        public Builder setMinsSpaceNum(int minsSpaceNum) {
            this.minsSpaceNum = minsSpaceNum;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The dates that can be picked, both days included; the default is 1900 to 2100.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * true: each unit label is shown once beside the middle row; false: after every value.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            if (startDate == null) {
                startDate = Calendar.getInstance();
                startDate.clear();
                startDate.set(1900, Calendar.JANUARY, 1);
            }
            if (endDate == null) {
                endDate = Calendar.getInstance();
                endDate.clear();
                endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            }
            return new TimePickerView(this);
        }
    }
}
