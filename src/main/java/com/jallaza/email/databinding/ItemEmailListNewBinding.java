/*
 * Binds the item_email_list_new layout, whose root is a SwipeRevealLayout from the
 * swipereveallayout library, to typed fields: three SideIconItemView children, a LinearLayout and
 * a SwipeRevealLayout. Callers either inflate through one of the two inflate overloads or pass an
 * existing view to bind. Both routes throw unless all five IDs resolve under the root.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jallaza.email.R;
import com.jallaza.email.view.SideIconItemView;

public final class ItemEmailListNewBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final SideIconItemView emailDelete;

  @NonNull
  public final SideIconItemView emailRead;

  @NonNull
  public final SideIconItemView emailStar;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ItemEmailListNewBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull SideIconItemView emailDelete, @NonNull SideIconItemView emailRead,
      @NonNull SideIconItemView emailStar, @NonNull LinearLayout menu,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.emailDelete = emailDelete;
    this.emailRead = emailRead;
    this.emailStar = emailStar;
    this.menu = menu;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView separately keeps the returned
    // root as the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.item_email_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailListNewBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.email_delete;
      missingName = "emailDelete";
      // Lookups run in field order and stop at the first miss. If email_delete is present but
      // email_read is not, the remaining three IDs are never searched and the message names
      // emailRead.
      SideIconItemView emailDelete = rootView.findViewById(id);
      if (emailDelete == null) {
        break missingId;
      }

      id = R.id.email_read;
      missingName = "emailRead";
      SideIconItemView emailRead = rootView.findViewById(id);
      if (emailRead == null) {
        break missingId;
      }

      id = R.id.email_star;
      missingName = "emailStar";
      SideIconItemView emailStar = rootView.findViewById(id);
      if (emailStar == null) {
        break missingId;
      }

      id = R.id.menu;
      missingName = "menu";
      LinearLayout menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      missingName = "swipeLayout";
      // findViewById also matches the view it is called on, so swipeLayout may be the same object
      // as rootView when the root carries this ID.
      SwipeRevealLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a SwipeRevealLayout, after
      // all five lookups have already passed.
      return new ItemEmailListNewBinding((SwipeRevealLayout) rootView, emailDelete, emailRead,
          emailStar, menu, swipeLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
