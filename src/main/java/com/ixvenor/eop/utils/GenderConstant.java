/*
 * Gender codes are "1" for male and "0" for female. isValid accepts only these two, and display
 * maps them to localized labels. Any other value, including null (TextUtils.equals tolerates it),
 * displays as an empty string.
 */
package com.ixvenor.eop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvenor.eop.test.R;

public class GenderConstant {

    public static final String MALE = "1";
    public static final String FEMALE = "0";
    public static final String GENDER_NULL = "";

    public static boolean isValid(String gender) {
        return TextUtils.equals(gender, MALE)
                || TextUtils.equals(gender, FEMALE);
    }

    public static String display(Context context, String gender) {
        return TextUtils.equals(MALE, gender) ?
                context.getString(R.string.user_info2_male) :
                TextUtils.equals(FEMALE, gender) ? context.getString(R.string.user_info2_female) :
                        GENDER_NULL;
    }
}
