/*
 * Builds the large-emoji panel from 24 bracketed Chinese names and 24 English names, matched by
 * index, each resolved to a drawable resource named g followed by index + 100. The panel map
 * stores the resource id under the Chinese name, while getSpanEmotionMap offers the same sized
 * Drawable under both the Chinese and the English name. All data is built once in the constructor,
 * after the context, layout numbers and optional bounds are set.
 */
package com.briroza.platform.common.emoji.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * 大表情
 */
public class BigEmotionData extends BaseData<Integer> {
    /**
     * Maps each Chinese name to its Drawable; mEnSpanMap holds the very same Drawable objects
     * under the English names.
     */
    private Map<String, Drawable> mSpanMap;
    private Map<String, Drawable> mEnSpanMap;
    private String[] mEnKeys;
    /**
     * Optional fixed bounds for every drawable; null means each drawable keeps its intrinsic size.
     */
    private Rect mRect;

    public BigEmotionData(Context c, int pageViewNum, int row, int column, String iconUrl) {
        this(c, pageViewNum, row, column, iconUrl, null);
    }

    public BigEmotionData(Context c, int pageViewNum, int row, int column, String iconUrl, Rect r) {
        // The context must be set before initData, which reads resources through it.
        this(c);
        mColumns = column;
        mRow = row;
        mRect = r;
        mPageViewNum = pageViewNum;
        mGroupIconPath = iconUrl;
        // Runs last so that mRect is already set when the drawables get their bounds.
        initData();
    }

    public BigEmotionData(Context c, int pageViewNum, int row, int column, int resId) {
        this(c, pageViewNum, row, column, resId, null);
    }

    public BigEmotionData(Context c, int pageViewNum, int row, int column, int resId, Rect r) {
        this(c);
        mColumns = column;
        mRow = row;
        mRect = r;
        mPageViewNum = pageViewNum;
        mGroupIconRes = resId;
        initData();
    }

    private BigEmotionData(Context c) {
        mContext = c;
    }

    private void initData() {
        setAllKeys();
        setAllEmotionMap();
    }

    @Override
    public void setAllKeys() {
        mKeys = new String[]{"[酷]", "[怒]", "[坏笑]", "[愉快]",
                "[微笑]", "[憨笑]", "[开心]", "[色]",
                "[傲慢]", "[害羞]", "[难过]", "[亲亲]",
                "[得意]", "[高傲]", "[机智]", "[惊吓]",
                "[可爱]", "[可怜]", "[困]", "[冷汗]",
                "[满意]", "[期待]",
                "[阴险]", "[晕]"};
        // Must list at least as many names as mKeys, in the same order, since index i of both
        // arrays names the same emoji.
        mEnKeys = new String[]{"[Cool]", "[Angry]", "[Trick]",
                "[Joyful]", "[Smile]", "[Laugh]", "[Happy]",
                "[Drool]", "[Smug]", "[Shy]", "[Frown]",
                "[Kiss]", "[Proud]", "[Pride]", "[Wit]",
                "[Scare]", "[Lovely]", "[Poor]", "[Trapped]",
                "[Sweat]", "[Meet]", "[Expect]", "[Insidious]",
                "[Dizzy]"};
    }

    /**
     * 设置所有表情
     */
    @Override
    protected void setAllEmotionMap() {
        int emojiCount = mKeys.length;
        mEmotionMap = new HashMap<String, Integer>(emojiCount);
        mSpanMap = new HashMap<String, Drawable>(emojiCount);
        mEnSpanMap = new HashMap<String, Drawable>(emojiCount);
        Resources r = mContext.getResources();
        String packageName = mContext.getPackageName();
        // Index i uses the drawable g(i + 100), so the first key maps to g100 and the 24th to
        // g123.
        for (int i = 0; i < emojiCount; i++) {
            // 获取表情图片的Resource ID值
            int resId = r.getIdentifier("g" + (i + 100), "drawable", packageName);
            // 获取Drawable，并设置显示大小
            Drawable emotionDawable = r.getDrawable(resId);
            // Without mRect each drawable is sized to its own intrinsic width and height.
            if (mRect == null) {
                emotionDawable.setBounds(0, 0, emotionDawable.getIntrinsicWidth(),
                        emotionDawable.getIntrinsicHeight());
            } else {
                emotionDawable.setBounds(mRect);
            }
            // 添加数据
            mEmotionMap.put(mKeys[i], resId);
            mSpanMap.put(mKeys[i], emotionDawable);
            // The English name shares this Drawable, so changing the bounds through one name
            // changes both.
            mEnSpanMap.put(mEnKeys[i], emotionDawable);
        }
    }
    @Override
    public Map<String, Drawable> getSpanEmotionMap() {
        // Builds a fresh merged map on each call, so callers can modify the result without
        // touching the stored maps.
        Map<String, Drawable> spanMap = new HashMap<String, Drawable>();
        if (mSpanMap != null) {
            spanMap.putAll(mSpanMap);
        }
        if (mEnSpanMap != null) {
            spanMap.putAll(mEnSpanMap);
        }
        return spanMap;
    }
}
