package com.briroza.platform.common.kpswitcher.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches between the soft keyboard and a panel (holding one or more sub panels, each opened by
 * its trigger view) without the two showing at once.
 */
public class KPSwitchConflictUtil {

    /**
     * Each trigger toggles between its sub panel and the keyboard; touching the input while a
     * panel is open brings the keyboard back. The listener hears every switch (true: to a panel).
     */
    public static void attach(View panelLayout, View focusView, SwitchClickListener listener,
                              SubPanelAndTrigger... subPanelAndTriggers) {
        for (SubPanelAndTrigger subPanelAndTrigger : subPanelAndTriggers) {
            subPanelAndTrigger.triggerView.setOnClickListener(v -> {
                boolean switchToPanel = switchPanelAndKeyboard(panelLayout, focusView,
                        subPanelAndTrigger.subPanelView, subPanelAndTriggers);
                if (listener != null) {
                    listener.onClickSwitch(v, switchToPanel);
                }
            });
        }
        focusView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && panelLayout.getVisibility() == View.VISIBLE) {
                showKeyboard(panelLayout, focusView);
            }
            return false;
        });
    }

    private static boolean switchPanelAndKeyboard(View panelLayout, View focusView, View subPanel,
                                                  SubPanelAndTrigger[] subPanelAndTriggers) {
        if (panelLayout.getVisibility() == View.VISIBLE && subPanel.getVisibility() == View.VISIBLE) {
            showKeyboard(panelLayout, focusView);
            return false;
        }
        for (SubPanelAndTrigger subPanelAndTrigger : subPanelAndTriggers) {
            subPanelAndTrigger.subPanelView.setVisibility(
                    subPanelAndTrigger.subPanelView == subPanel ? View.VISIBLE : View.GONE);
        }
        panelLayout.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(focusView);
        return true;
    }

    /**
     * Brings the keyboard up for focusView. An open panel keeps its space (invisible) until the
     * keyboard arrives in its place.
     */
    public static void showKeyboard(View panelLayout, View focusView) {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.INVISIBLE);
        }
        KeyboardUtil.showKeyboard(focusView);
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        panelLayout.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(panelLayout.getRootView().findFocus());
    }

    public interface SwitchClickListener {
        /**
         * @param switchToPanel true when a panel opened, false when the keyboard comes back
         */
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }
}
