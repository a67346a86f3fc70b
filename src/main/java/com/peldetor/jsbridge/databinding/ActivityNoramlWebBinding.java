/*
 * Binds the activity_noraml_web layout, whose LinearLayout root holds one FrameLayout web
 * container; inflate creates the layout and bind looks the container up by id.
 */
package com.peldetor.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.jsbridge.R;

public final class ActivityNoramlWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webParent;

  private ActivityNoramlWebBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout webParent) {
    this.rootView = rootView;
    this.webParent = webParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoramlWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoramlWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so a true attachToParent needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_noraml_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoramlWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String missingId;
    // Only one view is checked; if it is absent the labeled block is left and the exception names
    // 'webParent'.
    missingId: {
      id = R.id.web_parent;
      missingId = "webParent";
      FrameLayout webParent = rootView.findViewById(id);
      if (webParent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ActivityNoramlWebBinding((LinearLayout) rootView, webParent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
