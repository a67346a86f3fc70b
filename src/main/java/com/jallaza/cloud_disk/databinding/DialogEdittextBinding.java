/*
 * Wraps the dialog_edittext layout: a RelativeLayout root holding an RLinearLayout body, an
 * EditTextWithDel, and four TextViews for cancel, confirm, tips and title. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated tree to bind.
 * Both routes end in bind, which resolves six child views in a fixed order and fails on the first
 * one absent. The resulting object never changes, since every field is final and set once in the
 * private constructor.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RLinearLayout;
import com.peldetor.common.widget.EditTextWithDel;

public final class DialogEdittextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RLinearLayout dialogMain;

    @NonNull
    public final EditTextWithDel etContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which guarantees none of these arguments is null.
     */
    private DialogEdittextBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RLinearLayout dialogMain, @NonNull EditTextWithDel etContent,
                                  @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTips,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.dialogMain = dialogMain;
        this.etContent = etContent;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent, so the inflated view gets no parent-derived layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; addView below does it when attachToParent is true, so the
        // view is added exactly once.
        View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEdittextBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.dialog_main;
            missingId = "dialogMain";
            RLinearLayout dialogMain = rootView.findViewById(id);
            if (dialogMain == null) {
                break missingId;
            }

            id = R.id.et_content;
            missingId = "etContent";
            EditTextWithDel etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            missingId = "tvCancel";
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            missingId = "tvSure";
            TextView tvSure = rootView.findViewById(id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            missingId = "tvTips";
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the root cast requires a
            // RelativeLayout and throws ClassCastException otherwise.
            return new DialogEdittextBinding((RelativeLayout) rootView, dialogMain, etContent, tvCancel,
                    tvSure, tvTips, tvTitle);
        }
        // Example: if tv_sure is absent, missingId was last set to tvSure before the break, so the
        // message ends with tvSure even though it says ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
