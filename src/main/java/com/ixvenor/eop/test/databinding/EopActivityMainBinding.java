/*
 * Binds the main activity layout: a frame named guide, a radio group and a ViewPager2, all under a
 * RelativeLayout root. inflate passes the inflated root to bind. bind looks up the three ids in
 * order and either builds the object or throws a NullPointerException naming the first one
 * missing.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvenor.eop.test.R;
import com.ixvenor.eop.view.widget.MyRadioGroups;

public final class EopActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout guide;

    @NonNull
    public final MyRadioGroups mainRadios;

    @NonNull
    public final ViewPager2 mainViewpager;

    private EopActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout guide,
            @NonNull MyRadioGroups mainRadios, @NonNull ViewPager2 mainViewpager) {
        this.rootView = rootView;
        this.guide = guide;
        this.mainRadios = mainRadios;
        this.mainViewpager = mainViewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EopActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout gets no parent layout parameters and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EopActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the layout root, not the parent, reaches bind; a true
        // attachToParent needs a non-null parent for the manual add.
        View root = inflater.inflate(R.layout.eop_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EopActivityMainBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step records its field name before searching, so the throw names the failed view.
        // For example, if main_radios is absent, the message ends in "mainRadios" and
        // main_viewpager is not searched.
        missingId: {
            missingId = "guide";
            FrameLayout guide = rootView.findViewById(R.id.guide);
            if (guide == null) {
                break missingId;
            }

            missingId = "mainRadios";
            MyRadioGroups mainRadios = rootView.findViewById(R.id.main_radios);
            if (mainRadios == null) {
                break missingId;
            }

            missingId = "mainViewpager";
            ViewPager2 mainViewpager = rootView.findViewById(R.id.main_viewpager);
            if (mainViewpager == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a RelativeLayout.
            return new EopActivityMainBinding((RelativeLayout) rootView, guide, mainRadios,
                    mainViewpager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
