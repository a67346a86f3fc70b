/*
 * Supplies the animated-emoji panel from 17 bracketed names, each paired by index with an id. Each
 * id is expanded into a GIF URL from a fixed prefix and a .gif suffix. The panel map goes from
 * name to that URL, and isGif, getGifUrl and getGifId read it back; getGifId strips the prefix and
 * suffix to recover the id. These emojis have no Drawable spans, so getSpanEmotionMap is always
 * empty.
 */
package com.briroza.platform.common.emoji.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GifEmotionData extends BaseData<String> {
    private Map<String, String> mEmotionIdMap;
    private static final String GIF_PRE = "http://gif.example/C3ImageGif/";
    private static final String GIF_POST = ".gif";
    private String[] mIds;

    public GifEmotionData(Context c, int pageViewNum, int row, int column, String iconUrl) {
        // The private constructor has already built the keys and URLs before the layout numbers
        // are assigned, which works because building them does not depend on those numbers.
        this(c);
        mColumns = column;
        mRow = row;
        mPageViewNum = pageViewNum;
        mGroupIconPath = iconUrl;
    }

    public GifEmotionData(Context c, int pageViewNum, int row, int column, int resId) {
        this(c);
        mColumns = column;
        mRow = row;
        mPageViewNum = pageViewNum;
        mGroupIconRes = resId;
    }

    private GifEmotionData(Context c) {
        mContext = c;
        initData();
    }

    private void initData() {
        setAllKeys();
        setAllEmotionMap();
    }

    @Override
    public void setAllKeys() {
        mKeys = new String[]{"[No.1]", "[NO]", "[OK]", "[拜拜]", "[hello]", "[娇羞]", "[美好的一天]", "[燃烧吧小宇宙]", "[赞赞赞]", "[我想静静]", "[小目标]", "[洪荒之力]", "[请叫我雷锋]", "[停不下来]", "[为人民服务]", "[不开心]", "[圣诞节]"
        };
        // Must stay the same length as mKeys and in the same order, since index i pairs a name
        // with its id.
        mIds = new String[]{"image_gif_0000001", "image_gif_0000002", "image_gif_0000003", "image_gif_0000004", "image_gif_0000005", "image_gif_0000006", "image_gif_0000007", "image_gif_0000008", "image_gif_0000009", "image_gif_0000010", "image_gif_0000011", "image_gif_0000012", "image_gif_0000013", "image_gif_0000014", "image_gif_0000015", "image_gif_0000016", "image_gif_0000017"
        };
    }

    /**
     * 设置所有表情
     */
    @Override
    protected void setAllEmotionMap() {
        int emojiCount = mKeys.length;
        mEmotionMap = new HashMap<String, String>(emojiCount);
        mEmotionIdMap = new HashMap<String, String>(emojiCount);
        for (int i = 0; i < emojiCount; i++) {
            mEmotionIdMap.put(mKeys[i], mIds[i]);

            // For example, image_gif_0000001 becomes the prefix followed by image_gif_0000001.gif.
            String url = getGifUrlFromId(mIds[i]);

            mEmotionMap.put(mKeys[i], url);
        }
    }

    private String getGifUrlFromId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return GIF_PRE + id + GIF_POST;
    }

    private String getIdFromGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Reverses getGifUrlFromId by removing the prefix and the suffix wherever they occur in
        // the string.
        return url.replace(GIF_PRE, "").replace(GIF_POST, "");
    }

    @Override
    public Map<String, Drawable> getSpanEmotionMap() {
        // Returns a new empty map on each call, so no GIF key gets an inline Drawable span.
        return new HashMap<String, Drawable>();
    }

    public boolean isGif(String key) {
        Map<String, String> emotionMap = getPanelEmotionMap();
        if (!TextUtils.isEmpty(key) && emotionMap != null && emotionMap.get(key) != null) {
            return true;
        }
        return false;
    }

    public String getGifUrl(String key) {
        Map<String, String> emotionMap = getPanelEmotionMap();
        if (TextUtils.isEmpty(key) || emotionMap == null) {
            return "";
        }
        // An unknown key yields null here, which getGifId then treats like an empty URL and
        // returns "".
        return emotionMap.get(key);
    }

    public String getGifId(String key) {
        String url = getGifUrl(key);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return getIdFromGifUrl(url);
    }
}
