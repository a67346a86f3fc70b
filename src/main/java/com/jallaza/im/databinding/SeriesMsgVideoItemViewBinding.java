/*
 * Maps the series_msg_video_item_view layout to a binding with avatar, name and time fields over a
 * RelativeLayout root. Inflation and binding are split: inflate creates the tree and always ends
 * in bind, while bind can also wrap a root inflated elsewhere. bind throws NullPointerException
 * for the first of the three views it cannot find.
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

public final class SeriesMsgVideoItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private SeriesMsgVideoItemViewBinding(@NonNull RelativeLayout rootView,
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
  public static SeriesMsgVideoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgVideoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by the inflater stays off, so the returned view is the layout root, which is what
    // bind expects. parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.series_msg_video_item_view, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgVideoItemViewBinding bind(@NonNull View rootView) {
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

      // Throws ClassCastException if the root is not a RelativeLayout, after the three lookups
      // have passed.
      return new SeriesMsgVideoItemViewBinding((RelativeLayout) rootView, avatar, name, time);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
