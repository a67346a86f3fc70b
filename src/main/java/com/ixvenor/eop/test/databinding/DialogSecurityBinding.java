/*
 * Binds a dialog layout with a message text view, two text views named for bind and cancel, and a
 * view named line, all under a RelativeLayout root. inflate feeds the inflated root into bind.
 * bind looks up the four ids in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class DialogSecurityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bindTextMsg;

    @NonNull
    public final TextView dialogBind;

    @NonNull
    public final TextView dialogCancel;

    /**
     * This field is typed as a plain View, so the lookup accepts any view class that carries the
     * line id.
     */
    @NonNull
    public final View line;

    private DialogSecurityBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindTextMsg,
            @NonNull TextView dialogBind, @NonNull TextView dialogCancel, @NonNull View line) {
        this.rootView = rootView;
        this.bindTextMsg = bindTextMsg;
        this.dialogBind = dialogBind;
        this.dialogCancel = dialogCancel;
        this.line = line;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the dialog without parent layout parameters and detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the layout root comes back; a true attachToParent then adds it
        // by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSecurityBinding bind(@NonNull View rootView) {
        String missingId;
        // The name is recorded before each lookup, so a break reports the view that failed. For
        // example, with no dialog_cancel the message ends in "dialogCancel" and line is never
        // searched.
        missingId: {
            missingId = "bindTextMsg";
            TextView bindTextMsg = rootView.findViewById(R.id.bind_text_msg);
            if (bindTextMsg == null) {
                break missingId;
            }

            missingId = "dialogBind";
            TextView dialogBind = rootView.findViewById(R.id.dialog_bind);
            if (dialogBind == null) {
                break missingId;
            }

            missingId = "dialogCancel";
            TextView dialogCancel = rootView.findViewById(R.id.dialog_cancel);
            if (dialogCancel == null) {
                break missingId;
            }

            missingId = "line";
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a RelativeLayout.
            return new DialogSecurityBinding((RelativeLayout) rootView, bindTextMsg, dialogBind,
                    dialogCancel, line);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
