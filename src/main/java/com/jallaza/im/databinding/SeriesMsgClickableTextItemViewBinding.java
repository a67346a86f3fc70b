/*
 * Holds direct references to the avatar, content, name and time views of the
 * series_msg_clickable_text_item_view layout. Both inflate overloads end in bind, and bind can
 * also be called on a root inflated elsewhere. bind looks each view up once by id and passes them
 * to the private constructor, so every public field is assigned once and is non-null afterwards.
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
import com.ruffian.library.widget.RTextView;

public final class SeriesMsgClickableTextItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RTextView content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private SeriesMsgClickableTextItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull RTextView content, @NonNull TextView name,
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
  public static SeriesMsgClickableTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgClickableTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater uses parent only to build the root's
    // layout params. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.series_msg_clickable_text_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgClickableTextItemViewBinding bind(@NonNull View rootView) {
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
      // The found view is cast to RTextView on assignment, so a view with this id but another type
      // fails with ClassCastException rather than reaching the missing-view check.
      RTextView content = rootView.findViewById(id);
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

      return new SeriesMsgClickableTextItemViewBinding((RelativeLayout) rootView, avatar, content,
          name, time);
    }
    // Only the first missing view is reported. If both name and time are absent, name is checked
    // first and the message ends in "name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
