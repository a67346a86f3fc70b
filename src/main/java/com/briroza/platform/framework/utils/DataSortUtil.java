/*
 * Groups dated items into list sections. sortMonth buckets items by the text their time formats
 * to, and sortLastWeek first pulls out the items TimeUtil.within7Days accepts into one extra
 * group. Items implement DateData to expose a time in milliseconds. Each group is a DataBean
 * holding its key and its items in ascending time order.
 */
package com.briroza.platform.framework.utils;

import android.text.TextUtils;

import com.briroza.platform.common.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类主要处理分下日期排序的数据
 * 比如一周一下，然后超过一周按照月分开
 */
public class DataSortUtil {

    /**
     * Month groups come first in key order, and the recent group is added last under the given
     * dateKey. Null or empty input gives an empty list.
     */
    public static <T extends DateData> List<DataBean<T>> sortLastWeek(
            String dateKey, String monthDateFormat, List<T> datas) {
        List<DataBean<T>> result = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            List<T> lastWeek = new ArrayList<>();
            List<T> after = new ArrayList<>();
            for (T data :datas) {
                if (TimeUtil.within7Days(data.getDateDataTime())) {
                    lastWeek.add(data);
                } else {
                    after.add(data);
                }
            }
            // Called even when after is empty, in which case it adds nothing.
            result.addAll(sortMonth(monthDateFormat, after));
            if (!lastWeek.isEmpty()) {
                Collections.sort(lastWeek, (o1, o2) -> Long.compare(o1.getDateDataTime(), o2.getDateDataTime()));
                DataBean<T> bean = new DataBean<>();
                bean.setDatas(lastWeek);
                bean.setDateKey(dateKey);
                result.add(bean);
            }
        }
        return result;
    }

    public static <T extends DateData> List<DataBean<T>> sortMonth(String dateFormat, List<T> datas) {
        List<DataBean<T>> result = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            // Sorts the caller's list in place; sorting before bucketing keeps each group's items
            // in time order.
            Collections.sort(datas, (o1, o2) -> Long.compare(o1.getDateDataTime(), o2.getDateDataTime()));
            Map<String, DataBean<T>> map = new HashMap<>();
            for (T data : datas) {
                String dateKey = getDateKey(data.getDateDataTime(), dateFormat);
                DataBean<T> bean = map.get(dateKey);
                if (bean == null) {
                    bean = new DataBean<>();
                    bean.setDateKey(dateKey);
                    map.put(dateKey, bean);
                }
                bean.addData(data);
            }
            for (Map.Entry<String, DataBean<T>> entry : map.entrySet()) {
                result.add(entry.getValue());
            }
            // Keys are compared as text ignoring case, so a pattern like "yyyy-MM" orders groups
            // by time, while "MM-yyyy" compares months before years.
            Collections.sort(result, (o1, o2) -> o1.getDateKey().compareToIgnoreCase(o2.getDateKey()));
        }
        return result;
    }


    private static String getDateKey(long dateTime, String dateFormat) {
        // Builds a new formatter on each call with the default locale and time zone, and these
        // decide where a group boundary falls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(new Date(dateTime));
    }

    public interface DateData {
        long getDateDataTime();
    }

    public static class DataBean<T> {

        private String dateKey;

        private List<T> datas = new ArrayList<>();

        public String getDateKey() {
            return dateKey;
        }

        public List<T> getDatas() {
            return datas;
        }

        public void setDateKey(String dateKey) {
            this.dateKey = dateKey;
        }

        /**
         * Copies the given items into the bean's own list instead of keeping the list passed in.
         */
        public void setDatas(List<T> datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        }

        public void addData(T data) {
            this.datas.add(data);
        }

        @Override
        public boolean equals(Object obj) {
            // Beans are equal when their keys match, whatever items they hold.
            if (obj instanceof DataBean) {
                DataBean bean = (DataBean) obj;
                return TextUtils.equals(dateKey, bean.getDateKey());
            }
            return false;
        }
    }
}
