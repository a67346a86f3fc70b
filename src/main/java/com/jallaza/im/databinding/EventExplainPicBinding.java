/*
 * Wraps the event_explain_pic layout, whose root is an ImageView. bind looks up pic by id and
 * returns a binding holding both the root and pic, or throws naming pic when it is not found.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class EventExplainPicBinding implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView pic;

    private EventExplainPicBinding(@NonNull ImageView rootView, @NonNull ImageView pic) {
        this.rootView = rootView;
        this.pic = pic;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventExplainPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventExplainPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_explain_pic, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventExplainPicBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            missingId = "pic";
            // findViewById on a plain ImageView can match only the view itself. The lookup
            // succeeds only when the root carries the pic id, and then pic and rootView are the
            // same object.
            ImageView pic = rootView.findViewById(R.id.pic);
            if (pic == null) {
                break missingId;
            }

            return new EventExplainPicBinding((ImageView) rootView, pic);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
