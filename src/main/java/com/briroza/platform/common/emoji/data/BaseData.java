/*
 * Holds the data behind one emoji panel group. Subclasses fill the ordered key array and the
 * key-to-emoji map, while this class derives the page count from the number of keys and builds the
 * group's icon URI. Subclass constructors set the layout numbers (columns, rows, items per page)
 * before callers read them.
 */
package com.briroza.platform.common.emoji.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

public abstract class BaseData<T> {
    protected String[] mKeys;
    protected Map<String, T> mEmotionMap;
    protected Context mContext;
    protected int mColumns;
    protected int mRow;
    protected int mPageViewNum;
    protected int mGroupIconRes;
    protected String mGroupIconPath;

    public String[] getPanelKeys() {
        return mKeys;
    }

    public Map<String, T> getPanelEmotionMap() {
        return mEmotionMap;
    }

    protected abstract void setAllKeys();

    protected abstract void setAllEmotionMap();

    public abstract Map<String, Drawable> getSpanEmotionMap();

    /**
     * 返回分页显示的分页数量
     */
    public int getPageViewNum() {
        return mPageViewNum;
    }

    /**
     * 返回分页数量
     */
    public int getPage() {
        if (mKeys == null) {
            return 0;
        }
        int count = mKeys.length;
        // Rounds up and requires mPageViewNum to be non-zero; for example, 24 keys at 20 per page
        // gives 24 / 20 + 1 = 2 pages.
        return count % mPageViewNum == 0 ? count / mPageViewNum : count / mPageViewNum + 1;
    }

    /**
     * 返回列数
     */
    public int getColumns() {
        return mColumns;
    }

    /**
     * 返回每个分页的显示数量
     */
    public int getGridNum() {
        // Grid cells per page, so 4 columns by 2 rows gives 8.
        return mColumns * mRow;
    }

    /**
     * 返回分组的图标URL
     */
    public Uri getGroupIconUri() {
        Uri uri = null;
        try {
            // A non-empty path takes priority over the resource id and is checked by parsing it
            // first as a URL and then as a URI.
            if (!TextUtils.isEmpty(mGroupIconPath)) {
                URL url = new URL(mGroupIconPath);
                uri = Uri.parse(url.toURI().toString());
            } else {
                Resources r = mContext.getResources();
                uri =
                        Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                + r.getResourcePackageName(mGroupIconRes) + "/"
                                + r.getResourceTypeName(mGroupIconRes) + "/"
                                + r.getResourceEntryName(mGroupIconRes));
            }
        } catch (URISyntaxException | MalformedURLException e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return uri;
    }

}
