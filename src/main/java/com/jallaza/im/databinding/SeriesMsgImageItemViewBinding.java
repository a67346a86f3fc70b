/*
 * Gives direct access to the avatar, content, name and time views of the
 * series_msg_image_item_view layout, where content is an ImageView rather than text. bind resolves
 * the four ids one after another and builds the binding only when all are present. The inflate
 * overloads inflate the layout first and then call bind on its root.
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

public final class SeriesMsgImageItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private SeriesMsgImageItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView content, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesMsgImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root has no parent-derived layout
    // params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgImageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_msg_image_item_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgImageItemViewBinding bind(@NonNull View rootView) {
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

      id = R.id.content;
      missingField = "content";
      // The lookup result is cast to ImageView on assignment, so a view with this id but an
      // unrelated type throws ClassCastException instead of the missing-view exception.
      ImageView content = rootView.findViewById(id);
      if (content == null) {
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

      return new SeriesMsgImageItemViewBinding((RelativeLayout) rootView, avatar, content, name,
          time);
    }
    // Reached only through a break, with missingField naming the first absent view in check order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
