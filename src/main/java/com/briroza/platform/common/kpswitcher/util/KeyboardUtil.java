package com.briroza.platform.common.kpswitcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;

/**
 * Soft keyboard helpers: showing and hiding it, following whether it is up, and remembering its
 * height so that panels shown in its place (emoji, more) take the same height.
 */
public class KeyboardUtil {

    private static final String SP_NAME = "kpswitcher_keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final int DEFAULT_HEIGHT_DP = 260;
    /**
     * A visible-area drop smaller than this is not a keyboard (status or navigation bar changes).
     */
    private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /**
     * The last measured keyboard height, or a default before the keyboard was ever seen.
     */
    public static int getKeyboardHeight(Context context) {
        int height = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
        if (height > 0) {
            return height;
        }
        return (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void saveKeyboardHeight(Context context, int height) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, OnKeyboardShowingListener listener) {
        return attach(activity, null, listener);
    }

    /**
     * Follows the keyboard of the activity's window. Each time it comes up or goes down the
     * listener hears it; the panel (may be null) gets the keyboard's height and steps aside while
     * the keyboard is up. The returned listener is already registered.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchPanelLinearLayout panel,
                                                                 OnKeyboardShowingListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardStatusListener(content, panel, listener);
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    private static class KeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View mContent;
        private final KPSwitchPanelLinearLayout mPanel;
        private final OnKeyboardShowingListener mListener;
        private final int mMinKeyboardHeight;
        private final Rect mFrame = new Rect();
        private boolean mShowing;
        /**
         * Part of the window the visible frame leaves out while no keyboard is up (a navigation
         * bar drawn inside the window); -1 until first measured.
         */
        private int mRestingCovered = -1;

        KeyboardStatusListener(View content, KPSwitchPanelLinearLayout panel, OnKeyboardShowingListener listener) {
            mContent = content;
            mPanel = panel;
            mListener = listener;
            mMinKeyboardHeight = (int) (MIN_KEYBOARD_HEIGHT_DP * content.getResources().getDisplayMetrics().density);
        }

        @Override
        public void onGlobalLayout() {
            View root = mContent.getRootView();
            root.getWindowVisibleDisplayFrame(mFrame);
            int covered = root.getHeight() - mFrame.bottom;
            if (mRestingCovered < 0 || covered < mRestingCovered) {
                mRestingCovered = covered;
            }
            int keyboardHeight = covered - mRestingCovered;
            boolean showing = keyboardHeight > mMinKeyboardHeight;
            if (showing && keyboardHeight != getKeyboardHeight(mContent.getContext())) {
                saveKeyboardHeight(mContent.getContext(), keyboardHeight);
                if (mPanel != null) {
                    mPanel.refreshHeight(keyboardHeight);
                }
            }
            if (showing == mShowing) {
                return;
            }
            mShowing = showing;
            if (mPanel != null) {
                mPanel.onKeyboardShowing(showing);
            }
            if (mListener != null) {
                mListener.onKeyboardShowing(showing);
            }
        }
    }
}
