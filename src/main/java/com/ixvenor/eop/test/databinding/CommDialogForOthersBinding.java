/*
 * Binds the six views of a dialog layout (two buttons, three text views and an inner LinearLayout)
 * to public final fields under a LinearLayout root. inflate turns the layout resource into views
 * and passes the root to bind. bind checks the ids in the order the fields are declared and either
 * builds the object or throws, naming the first view that is absent. The root stays private and is
 * reached through getRoot.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class CommDialogForOthersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogBtn;

    @NonNull
    public final Button dialogCancelBtn;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView dialogTxt;

    @NonNull
    public final TextView dialogTxtDetail;

    /**
     * This view is found by the dialog_view id beneath the root and is kept in its own field,
     * separate from the root that getRoot returns.
     */
    @NonNull
    public final LinearLayout dialogView;

    private CommDialogForOthersBinding(@NonNull LinearLayout rootView, @NonNull Button dialogBtn,
            @NonNull Button dialogCancelBtn, @NonNull TextView dialogTitle,
            @NonNull TextView dialogTxt, @NonNull TextView dialogTxtDetail,
            @NonNull LinearLayout dialogView) {
        this.rootView = rootView;
        this.dialogBtn = dialogBtn;
        this.dialogCancelBtn = dialogCancelBtn;
        this.dialogTitle = dialogTitle;
        this.dialogTxt = dialogTxt;
        this.dialogTxtDetail = dialogTxtDetail;
        this.dialogView = dialogView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommDialogForOthersBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the dialog view gets no parent layout parameters and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommDialogForOthersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so that the inflater returns the layout root, not the parent. When
        // attachToParent is true, the root is added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.comm_dialog_for_others, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommDialogForOthersBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup first records the field name in missingId, and a failed lookup breaks to the
        // throw below. For example, if dialog_txt is absent, the message reads "Missing required
        // view with ID: dialogTxt", and dialogTxtDetail and dialogView are never searched.
        missingId: {
            missingId = "dialogBtn";
            Button dialogBtn = rootView.findViewById(R.id.dialog_btn);
            if (dialogBtn == null) {
                break missingId;
            }

            missingId = "dialogCancelBtn";
            Button dialogCancelBtn = rootView.findViewById(R.id.dialog_cancel_btn);
            if (dialogCancelBtn == null) {
                break missingId;
            }

            missingId = "dialogTitle";
            TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
            if (dialogTitle == null) {
                break missingId;
            }

            missingId = "dialogTxt";
            TextView dialogTxt = rootView.findViewById(R.id.dialog_txt);
            if (dialogTxt == null) {
                break missingId;
            }

            missingId = "dialogTxtDetail";
            TextView dialogTxtDetail = rootView.findViewById(R.id.dialog_txt_detail);
            if (dialogTxtDetail == null) {
                break missingId;
            }

            missingId = "dialogView";
            LinearLayout dialogView = rootView.findViewById(R.id.dialog_view);
            if (dialogView == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root passed in is not a LinearLayout,
            // even when all six ids were found.
            return new CommDialogForOthersBinding((LinearLayout) rootView, dialogBtn, dialogCancelBtn,
                    dialogTitle, dialogTxt, dialogTxtDetail, dialogView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
