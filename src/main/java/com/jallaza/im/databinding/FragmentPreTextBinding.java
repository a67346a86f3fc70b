/*
 * Wraps the pre-text layout: a LinearLayout root with a bottom RelativeLayout, an EditText and an
 * ImageView with id pre_text_share. bind finds the three views in that order. It returns a binding
 * holding them, or throws a NullPointerException naming the first id that could not be found. Both
 * inflate overloads end in bind on the newly inflated view.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentPreTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout preTextBottomLayout;

    @NonNull
    public final EditText preTextContent;

    @NonNull
    public final ImageView preTextShare;

    private FragmentPreTextBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout preTextBottomLayout, @NonNull EditText preTextContent,
            @NonNull ImageView preTextShare) {
        this.rootView = rootView;
        this.preTextBottomLayout = preTextBottomLayout;
        this.preTextContent = preTextContent;
        this.preTextShare = preTextShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent layout parameters apply and the caller must attach
     * the root itself.
     */
    @NonNull
    public static FragmentPreTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated view instead of parent, which bind
        // needs as the layout's root.
        View root = inflater.inflate(R.layout.fragment_pre_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreTextBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        // Each missing view sets missingId and breaks out of the labeled block; falling out of it
        // always ends in the throw below.
        missingId: {
            id = R.id.pre_text_bottom_layout;
            RelativeLayout preTextBottomLayout = rootView.findViewById(id);
            if (preTextBottomLayout == null) {
                missingId = "preTextBottomLayout";
                break missingId;
            }

            id = R.id.pre_text_content;
            EditText preTextContent = rootView.findViewById(id);
            if (preTextContent == null) {
                missingId = "preTextContent";
                break missingId;
            }

            id = R.id.pre_text_share;
            ImageView preTextShare = rootView.findViewById(id);
            if (preTextShare == null) {
                missingId = "preTextShare";
                break missingId;
            }

            // The binding's root must be a LinearLayout, otherwise this cast fails with
            // ClassCastException.
            return new FragmentPreTextBinding((LinearLayout) rootView, preTextBottomLayout, preTextContent,
                    preTextShare);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
