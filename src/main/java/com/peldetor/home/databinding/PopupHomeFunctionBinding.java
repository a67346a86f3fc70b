/*
 * Binds the home popup layout by finding its email and workflow entries, both LinearLayouts, and
 * keeping them with the LinearLayout root; inflate only creates the root and passes it to bind.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

/**
 * 首页弹出的popup的布局
 */
public final class PopupHomeFunctionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEmail;

    @NonNull
    public final LinearLayout llWorkflow;

    private PopupHomeFunctionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmail,
            @NonNull LinearLayout llWorkflow) {
        this.rootView = rootView;
        this.llEmail = llEmail;
        this.llWorkflow = llWorkflow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true a null parent makes addView throw, so callers must pass one.
        View root = inflater.inflate(R.layout.popup_home_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupHomeFunctionBinding bind(@NonNull View rootView) {
        String missingId;
        // Holds the name of the view being looked up, so the exception message names the one not
        // found.
        missingId: {
            missingId = "llEmail";
            LinearLayout llEmail = rootView.findViewById(R.id.ll_email);
            if (llEmail == null) {
                break missingId;
            }

            missingId = "llWorkflow";
            LinearLayout llWorkflow = rootView.findViewById(R.id.ll_workflow);
            if (llWorkflow == null) {
                break missingId;
            }

            // The popup root must be a LinearLayout for this cast to succeed.
            return new PopupHomeFunctionBinding((LinearLayout) rootView, llEmail, llWorkflow);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
