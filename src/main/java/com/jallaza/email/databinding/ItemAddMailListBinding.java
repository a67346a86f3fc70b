/*
 * Holds the views of the item_add_mail_list layout: a TextView root and the TextView with id
 * tv_mail_content found from it. Both inflate overloads end in bind, which looks the child up and
 * either builds the holder or throws when it is absent.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemAddMailListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to TextView, so the layout root has to be one.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMailContent;

  private ItemAddMailListBinding(@NonNull TextView rootView, @NonNull TextView tvMailContent) {
    this.rootView = rootView;
    this.tvMailContent = tvMailContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view itself only when attachToParent is true, so
   * parent still supplies layout params when not attaching; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ItemAddMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches the view itself, so the root and tv_mail_content may be the same
   * TextView. The labeled block lets a missing view break out to the throw, which reports the
   * field name tvMailContent in a NullPointerException.
   */
  @NonNull
  public static ItemAddMailListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_mail_content;
      TextView tvMailContent = rootView.findViewById(id);
      if (tvMailContent == null) {
        break missingId;
      }

      return new ItemAddMailListBinding((TextView) rootView, tvMailContent);
    }
    String missingId = "tvMailContent";
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
