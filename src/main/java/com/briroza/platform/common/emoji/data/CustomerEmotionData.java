/*
 * Keeps the list of custom emoji pairs, with a placeholder pair keyed by
 * EmotionDataManager.CUSTOMER_ADD and an empty value always at index 0; getCustomerEmotionMap
 * returns that same list.
 */
package com.briroza.platform.common.emoji.data;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class CustomerEmotionData {

    List<Pair<String, String>> customerList = new ArrayList<Pair<String, String>>();

    public CustomerEmotionData() {
        customerList.add(new Pair<String, String>(EmotionDataManager.CUSTOMER_ADD, ""));
    }

    public List<Pair<String, String>> getCustomerEmotionMap() {
        return customerList;
    }

    /**
     * 更新好友自定义表情
     *
     * @param list 自定义表情集合
     */
    public void setCustomerEmotion(List<Pair<String, String>> list) {
        if (customerList == null) {
            customerList = new ArrayList<Pair<String, String>>();
        } else {
            // Clearing in place keeps the list object already handed out by getCustomerEmotionMap,
            // so holders see the new contents.
            customerList.clear();
        }
        customerList.add(0, new Pair<String, String>(EmotionDataManager.CUSTOMER_ADD, ""));
        // A null or empty input leaves only the placeholder pair.
        if (list != null && !list.isEmpty()) {
            customerList.addAll(list);
        }
    }
}
