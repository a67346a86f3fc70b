/*
 * Binds the item_contacts_default layout: a RelativeLayout root with a CountView, an RView, an
 * icon and a title. The inflate overloads produce the root and delegate to bind. bind checks four
 * ids in a fixed order and only then builds the instance, so every public field refers to a view
 * inside this one root.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.view.count.CountView;
import com.ruffian.library.widget.RView;
import com.peldetor.contacts.R;

public final class ItemContactsDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CountView is a custom view type; the binding only stores the reference and sets nothing on it.
   */
  @NonNull
  public final CountView cvContactsCount;

  @NonNull
  public final RView cvRedPoint;

  @NonNull
  public final ImageView ivContactsIcon;

  @NonNull
  public final TextView tvContactsTitle;

  private ItemContactsDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull CountView cvContactsCount, @NonNull RView cvRedPoint,
      @NonNull ImageView ivContactsIcon, @NonNull TextView tvContactsTitle) {
    this.rootView = rootView;
    this.cvContactsCount = cvContactsCount;
    this.cvRedPoint = cvRedPoint;
    this.ivContactsIcon = ivContactsIcon;
    this.tvContactsTitle = tvContactsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsDefaultBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "cvContactsCount";
      // Lookup order is cvContactsCount, cvRedPoint, ivContactsIcon, tvContactsTitle. If the
      // layout lacks both cv_red_point and tv_contacts_title, only cvRedPoint appears in the
      // message.
      CountView cvContactsCount = rootView.findViewById(R.id.cv_contacts_count);
      if (cvContactsCount == null) {
        break missingId;
      }

      missingId = "cvRedPoint";
      RView cvRedPoint = rootView.findViewById(R.id.cv_red_point);
      if (cvRedPoint == null) {
        break missingId;
      }

      missingId = "ivContactsIcon";
      ImageView ivContactsIcon = rootView.findViewById(R.id.iv_contacts_icon);
      if (ivContactsIcon == null) {
        break missingId;
      }

      missingId = "tvContactsTitle";
      TextView tvContactsTitle = rootView.findViewById(R.id.tv_contacts_title);
      if (tvContactsTitle == null) {
        break missingId;
      }

      // The cast ties bind to layouts whose root is a RelativeLayout. It runs after all four
      // lookups, so a wrong root type surfaces as ClassCastException only once every child has
      // been found.
      return new ItemContactsDefaultBinding((RelativeLayout) rootView, cvContactsCount, cvRedPoint,
          ivContactsIcon, tvContactsTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
