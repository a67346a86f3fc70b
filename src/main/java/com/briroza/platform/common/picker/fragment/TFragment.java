/*
 * Base fragment that records whether it has been destroyed, keeps a container id set by whoever
 * adds it, runs work through one Handler shared by all instances, and shows or hides the soft
 * keyboard. Posted runnables are wrapped so that, when they finally run, they do nothing if the
 * fragment is no longer added. The lifecycle and visibility overrides call the superclass first
 * and then pass the same event to the Sensors Data auto-track helper.
 */
package com.briroza.platform.common.picker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class TFragment extends Fragment {
    /**
     * Static, so every TFragment shares one Handler, bound to the Looper of the thread that first
     * loads this class; queued work can outlive the fragment that posted it, which is why the post
     * helpers check isAdded at run time.
     */
    private static final Handler handler = new Handler();

    /**
     * False from onActivityCreated until onDestroy; subclasses read it through isDestroyed.
     */
    private boolean destroyed = false;
    protected final boolean isDestroyed() {
        return destroyed;
    }

    private int containerId;
    public int getContainerId() {
        return containerId;
    }
    public void setContainerId(int containerId) { this.containerId = containerId; }



    public TFragment() {
    }








    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    protected final Handler getHandler() {
        return handler;
    }

    protected final void postRunnable(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it was posted, so work queued before
                // the fragment was removed is dropped.
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * Same guard as postRunnable; delay is in milliseconds and applies before both the check and
     * the call.
     */
    protected final void postDelayed(final Runnable runnable, final long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        }, delay);
    }

    protected void showKeyboard(boolean show) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (show) {
            // With no focused view there is nothing for showSoftInput to target, so the keyboard
            // is toggled with SHOW_FORCED instead.
            if (activity.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token, taken from the focused view; without focus nothing is
            // hidden.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Unlike showKeyboard(false), the token comes from the given view, which must be non-null,
        // so this works even when nothing has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        // getView is null before the view is created and after it is destroyed, so this throws
        // then; the unchecked cast fails at the caller if T does not match the real view type.
        return (T) getView().findViewById(viewId);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
