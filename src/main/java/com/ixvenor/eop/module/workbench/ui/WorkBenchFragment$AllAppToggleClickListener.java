/*
 * Shows or hides the all-apps list when its title row is clicked, choosing by the list's current
 * visibility. It calls back into the fragment's package-private methods, which also save the
 * choice, and then reports the click to the SensorsData tracker.
 */
package com.ixvenor.eop.module.workbench.ui;

import android.view.View;

import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class WorkBenchFragment$AllAppToggleClickListener implements View.OnClickListener {
    final WorkBenchFragment workBenchFragment;

    WorkBenchFragment$AllAppToggleClickListener(WorkBenchFragment workBenchFragment) {
        this.workBenchFragment = workBenchFragment;
    }

    @Override
    @CanDoubleClick
    public void onClick(View v) {
        // A visible list is collapsed and a GONE list is expanded, so each click flips the state.
        if (workBenchFragment.workBenchBinding.rlApp.getVisibility() == View.VISIBLE) {
            workBenchFragment.hideAllApp();
        } else {
            workBenchFragment.showAllApp();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
