/*
 * Orders groups by the Hanyu Pinyin of the first character of their display name. Null groups and
 * groups with empty names sort first and count as equal to each other.
 */
package com.jallaza.im.common;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Group;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinComparator implements Comparator<Group> {

    @Override
    public int compare(
            Group group, Group t1) {

        if(group == null || TextUtils.isEmpty(group.diaplayName())) return (t1 == null || TextUtils.isEmpty(t1.diaplayName())) ? 0 : -1;
        if(t1 == null || TextUtils.isEmpty(t1.diaplayName())) return 1;

        char c0 = group.diaplayName().charAt(0);
        char c1 = t1.diaplayName().charAt(0);

        // pinyin4j gives several readings for some characters, and they are joined in order. A
        // character with no Chinese reading returns null and becomes "", so it sorts before any
        // Chinese name and ties with every other such character.
        String l0 = concatPinyinStringArray(PinyinHelper.toHanyuPinyinStringArray(c0));
        String l1 = concatPinyinStringArray(PinyinHelper.toHanyuPinyinStringArray(c1));

        return l0.compareTo(l1);
    }

    private String concatPinyinStringArray(String[] pinyinArray) {
        StringBuffer pinyinSbf = new StringBuffer();
        if ((pinyinArray != null) && (pinyinArray.length > 0)) {
            for (int i = 0; i < pinyinArray.length; i++) {
                pinyinSbf.append(pinyinArray[i]);
            }
        }
        return pinyinSbf.toString();
    }
}
