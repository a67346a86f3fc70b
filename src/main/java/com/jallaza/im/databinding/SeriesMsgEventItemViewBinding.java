/*
 * Gives typed access to the avatar, name and time views of the series_msg_event_item_view layout,
 * whose root must be a RelativeLayout. The inflate overloads create the view tree and delegate to
 * bind. bind finds the three views in a fixed order and either builds the binding or throws for
 * the first one missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SeriesMsgEventItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private SeriesMsgEventItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesMsgEventItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params, so
    // the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgEventItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_msg_event_item_view, parent, false);
    // Requires a non-null parent. The view is added here rather than by the inflater, so bind runs
    // on the same layout root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgEventItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view not found.
    int id;
    String missingField;
    missingId: {
      id = R.id.avatar;
      missingField = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      missingField = "name";
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      missingField = "time";
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Every child has been found by this point, but the cast still throws ClassCastException
      // when the root is not a RelativeLayout.
      return new SeriesMsgEventItemViewBinding((RelativeLayout) rootView, avatar, name, time);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
