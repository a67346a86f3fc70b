/*
 * Gives typed access to the signAuthor and signContent text views of the dialog_sign layout under
 * a LinearLayout root. inflate creates the tree and always ends in bind. bind finds signAuthor,
 * then signContent, by id and throws NullPointerException naming the first one that is missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class DialogSignBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView signAuthor;

    @NonNull
    public final TextView signContent;

    private DialogSignBinding(@NonNull LinearLayout rootView, @NonNull TextView signAuthor,
            @NonNull TextView signContent) {
        this.rootView = rootView;
        this.signAuthor = signAuthor;
        this.signContent = signContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout attributes are not turned into layout params, and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attachment happens below, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            // The order matters for errors: if both views are absent, only signAuthor is named.
            missingId = "signAuthor";
            TextView signAuthor = rootView.findViewById(R.id.sign_author);
            if (signAuthor == null) {
                break missingId;
            }

            missingId = "signContent";
            TextView signContent = rootView.findViewById(R.id.sign_content);
            if (signContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogSignBinding((LinearLayout) rootView, signAuthor, signContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
