/*
 * Helpers to show or hide the soft keyboard through InputMethodManager, plus a hit test that tells
 * whether a touch fell outside the EditText being edited.
 */
package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // True when the touch is not strictly inside the view's window bounds. For example, an
            // EditText at left 100 and 200 px wide has right 300, so x = 350 returns true. A point
            // exactly on an edge also counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS asks the IME to hide unless the user opened it explicitly;
            // forceHideKeyboard passes 0 instead.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void forceHideKeyboard(Context context, IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static boolean showSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, 0);
    }

    /**
     * 显示/隐藏键盘
     *
     * @param showKeyboard true-显示 false-隐藏
     */
    public static void showKeyboard(Activity activity, boolean showKeyboard) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputService == null) {
            return;
        }

        if (showKeyboard) {
            // With no focused view there is nothing to show input for, so the keyboard is toggled
            // instead. Hiding likewise needs a focused view's window token.
            if (activity.getCurrentFocus() == null) {
                inputService.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                inputService.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            if (activity.getCurrentFocus() != null) {
                inputService.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
