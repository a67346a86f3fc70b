/*
 * Binds the activity_contacts_outsider_search layout: a RelativeLayout root with a plain View, a
 * RecyclerView, a LinearLayout and a TextView. inflate creates the root and passes it to bind,
 * which looks the four children up by id in order. bind builds the binding only when every child
 * is found, so all public fields are non-null.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;

public final class ActivityContactsOutsiderSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed plain View, so bind accepts any view class at search_layout without a cast.
   */
  @NonNull
  public final View searchLayout;

  @NonNull
  public final RecyclerView searchOutsiderList;

  @NonNull
  public final LinearLayout searchTipLayout;

  @NonNull
  public final TextView searchTipPhone;

  private ActivityContactsOutsiderSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull View searchLayout, @NonNull RecyclerView searchOutsiderList,
      @NonNull LinearLayout searchTipLayout, @NonNull TextView searchTipPhone) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchOutsiderList = searchOutsiderList;
    this.searchTipLayout = searchTipLayout;
    this.searchTipPhone = searchTipPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsOutsiderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsOutsiderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this root, not the parent; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_contacts_outsider_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsOutsiderSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.search_layout;
      missingId = "searchLayout";
      View searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_outsider_list;
      missingId = "searchOutsiderList";
      RecyclerView searchOutsiderList = (RecyclerView) rootView.findViewById(id);
      if (searchOutsiderList == null) {
        break missingId;
      }

      id = R.id.search_tip_layout;
      missingId = "searchTipLayout";
      // Cast to LinearLayout; a different container class at search_tip_layout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout searchTipLayout = (LinearLayout) rootView.findViewById(id);
      if (searchTipLayout == null) {
        break missingId;
      }

      id = R.id.search_tip_phone;
      missingId = "searchTipPhone";
      TextView searchTipPhone = (TextView) rootView.findViewById(id);
      if (searchTipPhone == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout top element.
      return new ActivityContactsOutsiderSearchBinding((RelativeLayout) rootView, searchLayout,
          searchOutsiderList, searchTipLayout, searchTipPhone);
    }
    // Example: if only search_tip_phone is missing, three lookups pass and the message ends in
    // searchTipPhone, the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
