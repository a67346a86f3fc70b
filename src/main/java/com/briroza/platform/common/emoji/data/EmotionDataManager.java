/*
 * Lazily created single instance that gives the app one access point to emoji data. The
 * constructor takes the application context from BaseApplication, builds NormalEmotionData (which
 * loads every emoji drawable), creates the custom list and reads the recent emoji keys through
 * CommonHelper.getSpEmoji. Getters delegate to those objects. Recent keys change in memory through
 * addRecently and are written back only when saveRecentlyEmoji is called.
 */
package com.briroza.platform.common.emoji.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.emoji.FixLengthList;
import com.briroza.platform.common.helper.CommonHelper;

import java.util.List;
import java.util.Map;

public class EmotionDataManager {
    public static final String CUSTOMER_ADD = "addCustomer";
    private static EmotionDataManager sInstance;

    /**
     * The first call does all the constructor's loading work; there is no locking around the null
     * check.
     */
    public static EmotionDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmotionDataManager();
        }
        return sInstance;
    }

    private Context mContext;

    private EmotionDataManager() {
        mContext = BaseApplication.getInstance();
        normalEmotionData = new NormalEmotionData(BaseApplication.getInstance());
        customerEmotionData = new CustomerEmotionData();
        // addRecently skips adding when this comes back null.
        mRecentlyDates = CommonHelper.getSpEmoji();
    }

    private NormalEmotionData normalEmotionData;

    private CustomerEmotionData customerEmotionData;

    private FixLengthList<Integer> mRecentlyDates;

    /**
     * 获取最近使用过的表情数据
     */
    public List<Integer> getRecentlyDates() {
        // Returns the held list itself, so addRecently changes show up through it.
        return mRecentlyDates;
    }

    /**
     * 获取表情包的所有表情Map<表情名称,表情Drawable>
     *
     * @return
     */
    public Map<String, Drawable> getNormalDrawables() {
        // Unlike getDrawables and the index getters, which return null or "" when the data is
        // absent, this one rebuilds it from mContext.
        if (normalEmotionData == null) {
            normalEmotionData = new NormalEmotionData(mContext);
        }
        return normalEmotionData.getSpanEmotionMap();
    }

    /**
     * 获取表情包的所有表情的Drawable
     *
     * @return
     */
    public List<Drawable> getDrawables() {
        if (normalEmotionData == null) {
            return null;
        }
        return normalEmotionData.getAdapterEmoji();
    }

    /**
     * 获取表情包的某个表情名称
     *
     * @param index 表情位置
     * @return
     */
    public String getEmojiName(int index, boolean isShowKey) {
        if (normalEmotionData == null) {
            return "";
        }
        return normalEmotionData.getEomjiName(index, isShowKey);
    }

    /**
     * 获取表情包的某个表情Drawable
     *
     * @param index 表情位置
     * @return
     */
    public Drawable getEmojiDrawable(int index) {
        if (normalEmotionData == null) {
            return null;
        }
        return normalEmotionData.getEomjiDrawable(index);
    }

    /**
     * 获取所有好友自定义表情
     *
     * @return 所有好友自定义表情
     */
    public List<Pair<String, String>> getCustomList() {
        if (customerEmotionData == null) {
            customerEmotionData = new CustomerEmotionData();
        }
        return customerEmotionData.getCustomerEmotionMap();
    }

    /**
     * 更新好友自定义表情
     *
     * @param list 自定义表情集合
     */
    public void setCustomerEmotion(List<Pair<String, String>> list) {
        // Does nothing when the data is absent, whereas getCustomList recreates it.
        if (customerEmotionData == null) {
            return;
        }
        customerEmotionData.setCustomerEmotion(list);
    }

    public void addRecently(Integer key) {
        if (mRecentlyDates != null) {
            // The key is put at the front; nothing is stored until saveRecentlyEmoji runs.
            mRecentlyDates.addFirst(key);
        }
    }

    public void saveRecentlyEmoji() {
        // Writes the whole current recent list, including a null one, through CommonHelper.
        CommonHelper.putSpEmoji(mRecentlyDates);
    }
}
