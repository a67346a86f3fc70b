/*
 * Builds month calendar grids that mark the days having messages in a session, and finds the first
 * message of a chosen day. Each result reaches the registered view on the Android main thread.
 * Both queries go through one GroupUserCase, and their subscriptions are collected in one
 * CompositeDisposable. register must come before a query because the result callbacks call mView
 * directly; unregister nulls the view and cancels pending work.
 */
package com.jallaza.im.ui.historymsg.presenter;

import android.content.Context;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.im.ui.historymsg.Calendar;
import com.jallaza.im.ui.historymsg.CalendarUtils;
import com.jallaza.im.ui.historymsg.MonthBean;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryDatePresenterImpl implements HistoryDatePresenter {
    /**
     * Set by register and nulled by unregister; both success callbacks dereference it without a
     * check.
     */
    private HistoryDateView mView;
    private GroupUserCase mGroupUserCase;
    private CompositeDisposable compositeDisposable;

    public HistoryDatePresenterImpl(Context context) {
        mGroupUserCase = new GroupUserCase();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void searchFirstHistoryCurDay(String sessionId, int year, int month, int day) {
        //查询当天第一条消息
        String m = month + "";
        if (m.length() == 1) {
            m = "0" + m;
        }
        String d = String.valueOf(day);
        if (d.length() == 1) {
            d = "0" + d;
        }

        String date = year + "-" + m + "-" + d;
        // The lookup result is handled on the main thread; errors are only logged, so the view
        // gets no callback when the lookup fails.
        Disposable disposable = mGroupUserCase.getFirstMessageByDate(sessionId, date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    mView.toChattingByFirstyMsg(message);
                }, err -> {
                    XLog.e(err);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void searchFirstHistoryCurDay(String sessionId, String msgId) {

    }

    @Override
    public void searchHistoryPerDay(String sessionId) {

        // The per-day list is turned into MonthBeans inside map, on whatever thread
        // getNumberPerDay emits on; only the finished list is moved to the main thread.
        Disposable disposable = mGroupUserCase.getNumberPerDay(sessionId)
                .map(numberPerDayList -> {
                    List<MonthBean> monthBeanList = new ArrayList<>();

                    // Represents today; it is passed into every month grid built below and decides
                    // whether the current month has to be appended at the end.
                    Calendar calendarSelected = new Calendar();//当天
                    Date date = new Date();
                    calendarSelected.setCurrentDay(true);
                    calendarSelected.setYear(CalendarUtils.getDate("yyyy", date));
                    calendarSelected.setMonth(CalendarUtils.getDate("MM", date));
                    calendarSelected.setDay(CalendarUtils.getDate("dd", date));

                    // A null or empty list skips straight to the check below, so the view then
                    // gets a single month, the current one.
                    if (numberPerDayList != null && !numberPerDayList.isEmpty()) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // One Calendar instance is reused as the search key; indexOf finds the
                        // grid cell that Calendar.equals treats as equal to it.
                        Calendar calendar = new Calendar();
                        MonthBean monthBean = null;
                        Date dto = null;
                        int year = 0;
                        int month = 0;
                        int day = 0;
                        String lastMonth = "";

                        // Each map is read by its first key only, a yyyy-MM-dd string; its Integer
                        // value is not used here.
                        for (Map<String, Integer> perDayMap : numberPerDayList) {
                            String dateStr = perDayMap.keySet().iterator().next();
                            // parse throws ParseException for a key not in yyyy-MM-dd form; map
                            // routes it to the error callback, which only logs it.
                            dto = dateFormat.parse(dateStr);
                            year = CalendarUtils.getDate("yyyy", dto);
                            month = CalendarUtils.getDate("MM", dto);
                            day = CalendarUtils.getDate("dd", dto);

                            calendar.setYear(year);
                            calendar.setMonth(month);
                            calendar.setDay(day);
                            // A new MonthBean starts whenever the year-and-month key differs from
                            // the previous entry's, so days of one month share a grid only when
                            // they are adjacent in the list.
                            if (!(year + "" + month).equals(lastMonth)) {
                                monthBean = new MonthBean();
                                monthBean.setDayItems(CalendarUtils.initCalendarForMonthView(year, month, calendarSelected, 1));
                                monthBean.setYear(year);
                                monthBean.setMonth(month);
                                monthBeanList.add(monthBean);
                                lastMonth = year + "" + month;
                            }
                            int index = monthBean.getDayItems().indexOf(calendar);

                            Calendar beforeInitialed = monthBean.getDayItems().get(index);
                            // Marks that day's cell so the grid shows it has messages.
                            beforeInitialed.setScheme(true);
                        }
                    }
                    // Today's month is appended when the list is empty or its last month is not
                    // the current one, so the returned list always ends with the current month.
                    if (monthBeanList.isEmpty() || (monthBeanList.get(monthBeanList.size() - 1).getYear() != calendarSelected.getYear() ||
                            monthBeanList.get(monthBeanList.size() - 1).getMonth() != calendarSelected.getMonth())) {
                        MonthBean tempMonthBean = new MonthBean();

                        tempMonthBean.setYear(calendarSelected.getYear());
                        tempMonthBean.setMonth(calendarSelected.getMonth());
                        tempMonthBean.setDayItems(CalendarUtils.initCalendarForMonthView(calendarSelected.getYear(),
                                calendarSelected.getMonth(), calendarSelected, 1));
                        monthBeanList.add(tempMonthBean);
                    }
                    return monthBeanList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mView.updateView(list);
                }, err -> {
                    XLog.e(err);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void register(HistoryDateView view) {
        this.mView = view;
    }

    /**
     * clear() cancels every pending subscription but leaves the CompositeDisposable usable, so the
     * presenter can be registered and queried again.
     */
    @Override
    public void unregister(HistoryDateView view) {
        this.mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
