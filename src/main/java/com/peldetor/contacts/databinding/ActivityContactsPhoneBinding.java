/*
 * Binds the views of the activity_contacts_phone layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each required child by id, casts
 * it, and throws if any is absent, so a constructed instance always holds every view. The root
 * must be a ConstraintLayout, because bind casts it without checking.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.contacts.R;
import com.peldetor.contacts.phone.common.IndexBar;

public final class ActivityContactsPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndexBar phoneContactSidebar;

  @NonNull
  public final RecyclerView rvPhoneContacts;

  /**
   * Typed only as View, so bind accepts any widget carrying tb_phone_contacts, and callers must
   * cast it themselves to use anything beyond View.
   */
  @NonNull
  public final View tbPhoneContacts;

  private ActivityContactsPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexBar phoneContactSidebar, @NonNull RecyclerView rvPhoneContacts,
      @NonNull View tbPhoneContacts) {
    this.rootView = rootView;
    this.phoneContactSidebar = phoneContactSidebar;
    this.rvPhoneContacts = rvPhoneContacts;
    this.tbPhoneContacts = tbPhoneContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards lets parent supply layout
    // parameters in either case; with attachToParent true and a null parent, the addView call
    // throws.
    View root = inflater.inflate(R.layout.activity_contacts_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsPhoneBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so breaking out of the labeled block leaves the name of
    // the first absent view for the exception below; a missing rv_phone_contacts gives "Missing
    // required view with ID: rvPhoneContacts", the field name rather than the resource name.
    missingId: {
      missingId = "phoneContactSidebar";
      IndexBar phoneContactSidebar = (IndexBar) rootView.findViewById(R.id.phone_contact_sidebar);
      if (phoneContactSidebar == null) {
        break missingId;
      }

      missingId = "rvPhoneContacts";
      RecyclerView rvPhoneContacts = (RecyclerView) rootView.findViewById(R.id.rv_phone_contacts);
      if (rvPhoneContacts == null) {
        break missingId;
      }

      missingId = "tbPhoneContacts";
      View tbPhoneContacts = rootView.findViewById(R.id.tb_phone_contacts);
      if (tbPhoneContacts == null) {
        break missingId;
      }

      return new ActivityContactsPhoneBinding((ConstraintLayout) rootView, phoneContactSidebar,
          rvPhoneContacts, tbPhoneContacts);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
