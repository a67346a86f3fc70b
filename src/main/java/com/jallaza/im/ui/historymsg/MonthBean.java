package com.jallaza.im.ui.historymsg;

import java.util.List;

/**
 * One month of the history calendar and its day grid (whole weeks, padded with the neighbouring
 * months' days).
 */
public class MonthBean {

    private int year;

    private int month;

    private List<Calendar> dayItems;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<Calendar> getDayItems() {
        return dayItems;
    }

    public void setDayItems(List<Calendar> dayItems) {
        this.dayItems = dayItems;
    }
}
