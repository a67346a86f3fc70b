/*
 * Binds the item_contacts_outsider_search layout: a RelativeLayout root holding a nested
 * RelativeLayout, an icon, and three TextViews for name, phone and the field named
 * searchOutsiderCrop. Both inflate overloads end in bind, which resolves the five children in a
 * fixed order and throws on the first gap. The instance is built only after all five are found.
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

import com.peldetor.contacts.R;

public final class ItemContactsOutsiderSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchOutsiderCrop;

  @NonNull
  public final ImageView searchOutsiderIcon;

  @NonNull
  public final TextView searchOutsiderName;

  @NonNull
  public final TextView searchOutsiderPhone;

  /**
   * A nested RelativeLayout found by id under the root; it is a separate field from rootView,
   * which stays private.
   */
  @NonNull
  public final RelativeLayout searchResultLayout;

  private ItemContactsOutsiderSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchOutsiderCrop, @NonNull ImageView searchOutsiderIcon,
      @NonNull TextView searchOutsiderName, @NonNull TextView searchOutsiderPhone,
      @NonNull RelativeLayout searchResultLayout) {
    this.rootView = rootView;
    this.searchOutsiderCrop = searchOutsiderCrop;
    this.searchOutsiderIcon = searchOutsiderIcon;
    this.searchOutsiderName = searchOutsiderName;
    this.searchOutsiderPhone = searchOutsiderPhone;
    this.searchResultLayout = searchResultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsOutsiderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are derived from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsOutsiderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_outsider_search, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. bind below still sees the item root, so the fields
      // never point into the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsOutsiderSearchBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // missingId is set before each search, so every break leaves the label of the view that was
      // just not found. With no search_outsider_icon, the message ends in searchOutsiderIcon.
      missingId = "searchOutsiderCrop";
      TextView searchOutsiderCrop = rootView.findViewById(R.id.search_outsider_crop);
      if (searchOutsiderCrop == null) {
        break missingId;
      }

      missingId = "searchOutsiderIcon";
      ImageView searchOutsiderIcon = rootView.findViewById(R.id.search_outsider_icon);
      if (searchOutsiderIcon == null) {
        break missingId;
      }

      missingId = "searchOutsiderName";
      TextView searchOutsiderName = rootView.findViewById(R.id.search_outsider_name);
      if (searchOutsiderName == null) {
        break missingId;
      }

      missingId = "searchOutsiderPhone";
      TextView searchOutsiderPhone = rootView.findViewById(R.id.search_outsider_phone);
      if (searchOutsiderPhone == null) {
        break missingId;
      }

      missingId = "searchResultLayout";
      RelativeLayout searchResultLayout = rootView.findViewById(R.id.search_result_layout);
      if (searchResultLayout == null) {
        break missingId;
      }

      // Reached only after all five non-null checks; the root cast assumes a RelativeLayout root.
      return new ItemContactsOutsiderSearchBinding((RelativeLayout) rootView, searchOutsiderCrop,
          searchOutsiderIcon, searchOutsiderName, searchOutsiderPhone, searchResultLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
