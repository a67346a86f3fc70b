package com.jallaza.base.indexbar.helper;

import android.text.TextUtils;

import com.jallaza.base.indexbar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Fills pinyin and index tags with pinyin4j and sorts by them: A to Z first, then "#". Items that
 * do not need pinyin keep their tag and their order at the front.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    public static final String INDEX_OTHER = "#";

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceList) {
        if (sourceList == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceList) {
            if (bean.isNeedToPinyin()) {
                bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceList) {
        if (sourceList == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceList) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = bean.getBaseIndexPinyin();
            char first = TextUtils.isEmpty(pinyin) ? 0 : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_OTHER);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceList) {
        if (sourceList == null || sourceList.isEmpty()) {
            return this;
        }
        convert(sourceList);
        fillInexTag(sourceList);
        Collections.sort(sourceList, (lhs, rhs) -> {
            if (!lhs.isNeedToPinyin() || !rhs.isNeedToPinyin()) {
                return Boolean.compare(lhs.isNeedToPinyin(), rhs.isNeedToPinyin());
            }
            boolean lhsOther = INDEX_OTHER.equals(lhs.getBaseIndexTag());
            boolean rhsOther = INDEX_OTHER.equals(rhs.getBaseIndexTag());
            if (lhsOther != rhsOther) {
                return lhsOther ? 1 : -1;
            }
            return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
        });
        return this;
    }

    /**
     * Adds each tag of the sorted data to indexTitles once, in list order.
     */
    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexTitles) {
        if (sourceDatas == null || indexTitles == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (!TextUtils.isEmpty(tag) && !indexTitles.contains(tag)) {
                indexTitles.add(tag);
            }
        }
        return this;
    }

    /**
     * Upper-case pinyin of each Chinese character, other characters kept as they are. "张三a" gives
     * "ZHANGSANA".
     */
    private static String toPinyin(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : target.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0].replaceAll("[^a-zA-Z]", ""));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }
}
