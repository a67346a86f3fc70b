/*
 * Wraps the event-creation screen's layout, whose root is a LinearLayout holding one RecyclerView.
 * Callers get it either by inflating the layout or by binding an existing view tree. bind looks up
 * the RecyclerView by id and throws if it is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityGroupEventCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView content;

  private ActivityGroupEventCreateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupEventCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupEventCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, then added by hand. With attach set
    // to true, LayoutInflater would return the parent instead of the layout root, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_group_event_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupEventCreateBinding bind(@NonNull View rootView) {
    // Holds the field name of the view currently being looked up.
    String missingView;
    // A lookup that finds nothing breaks out of this labeled block to the throw below. The message
    // then ends with the field name held in missingView at that moment.
    missingId: {
      missingView = "content";
      RecyclerView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityGroupEventCreateBinding((LinearLayout) rootView, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
