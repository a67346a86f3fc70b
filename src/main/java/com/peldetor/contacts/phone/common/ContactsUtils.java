package com.peldetor.contacts.phone.common;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 手机联系人工具
 */
public class ContactsUtils {

    /**
     * Upper-case initials of the name, a Chinese character giving the first letter of its pinyin
     * ("张三" gives "ZS"). A name that does not start with a letter gets a leading "#", and an empty
     * name gives "#".
     */
    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0 && !pinyins[0].isEmpty()) {
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        String abbreviation = sb.toString().toUpperCase(Locale.ROOT);
        char first = abbreviation.charAt(0);
        return first >= 'A' && first <= 'Z' ? abbreviation : "#" + abbreviation;
    }
}
