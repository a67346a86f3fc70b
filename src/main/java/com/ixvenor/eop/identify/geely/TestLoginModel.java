package com.ixvenor.eop.identify.geely;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

/**
 * Accounts offered by the quick-login chooser: (label, account, password). dates holds the labels
 * in the same order, so a chosen position indexes both.
 */
public class TestLoginModel {

    public static final List<Triple<String, String, String>> arrayList = new ArrayList<>();

    public static final String[] dates;

    static {
        dates = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            dates[i] = arrayList.get(i).getFirst();
        }
    }
}
