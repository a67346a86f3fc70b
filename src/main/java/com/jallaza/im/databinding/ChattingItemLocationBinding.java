/*
 * Wraps the chatting_item_location layout, whose root is a ConstraintLayout, with four required
 * views: a content layout, two text views and an RImageView. inflate creates the tree and always
 * finishes in bind. bind looks up the views in a fixed order and throws as soon as one is absent,
 * and otherwise returns a new immutable holder.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView locationDesc;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RImageView locatoinSnapshot;

  private ChattingItemLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView locationDesc,
      @NonNull TextView locationName, @NonNull RImageView locatoinSnapshot) {
    this.rootView = rootView;
    this.content = content;
    this.locationDesc = locationDesc;
    this.locationName = locationName;
    this.locatoinSnapshot = locatoinSnapshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params, then adds the root itself when
    // attachToParent is true. A null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.chatting_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemLocationBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in the order content, locationDesc, locationName, locatoinSnapshot. The first
    // miss breaks out with that name, for example "Missing required view with ID: locationName",
    // and the later views are not searched.
    missingId: {
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }
      TextView locationDesc = rootView.findViewById(R.id.location_desc);
      if (locationDesc == null) {
        missingId = "locationDesc";
        break missingId;
      }
      TextView locationName = rootView.findViewById(R.id.location_name);
      if (locationName == null) {
        missingId = "locationName";
        break missingId;
      }
      RImageView locatoinSnapshot = rootView.findViewById(R.id.locatoin_snapshot);
      if (locatoinSnapshot == null) {
        missingId = "locatoinSnapshot";
        break missingId;
      }
      // Reached only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ChattingItemLocationBinding((ConstraintLayout) rootView, content, locationDesc,
          locationName, locatoinSnapshot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
