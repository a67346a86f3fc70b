/*
 * Wraps a view built from the item_searching layout, with a RelativeLayout root, exposing a
 * TextView and an ImageView. Both inflate overloads end in bind. bind checks hint first and
 * progress second, and throws at the first ID it cannot find.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemSearchingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView progress;

  private ItemSearchingBinding(@NonNull RelativeLayout rootView, @NonNull TextView hint,
      @NonNull ImageView progress) {
    this.rootView = rootView;
    this.hint = hint;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the returned root is always the inflated view.
    // addView below handles attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchingBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.hint;
      missingName = "hint";
      // A miss here ends the lookup, so progress is not searched and the message names hint.
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress;
      missingName = "progress";
      ImageView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a RelativeLayout.
      return new ItemSearchingBinding((RelativeLayout) rootView, hint, progress);
    }
    // Only field names appear here; for example, a missing progress view yields a message ending
    // in progress.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
