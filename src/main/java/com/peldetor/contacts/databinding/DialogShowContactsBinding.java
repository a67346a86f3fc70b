/*
 * Provides a typed handle on the dialog_show_contacts layout, whose root is an RLinearLayout
 * holding a single MaxHeightRecyclerView. The inflate overloads create that tree and delegate to
 * bind. bind resolves rv_dialog_contacts and throws a NullPointerException naming rvDialogContacts
 * when it is missing.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView;
import com.ruffian.library.widget.RLinearLayout;
import com.peldetor.contacts.R;

public final class DialogShowContactsBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rvDialogContacts;

  private DialogShowContactsBinding(@NonNull RLinearLayout rootView,
      @NonNull MaxHeightRecyclerView rvDialogContacts) {
    this.rootView = rootView;
    this.rvDialogContacts = rvDialogContacts;
  }

  /**
   * Returns the root typed as RLinearLayout, so callers need no cast to use its own methods.
   */
  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, when requested, happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_show_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowContactsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rvDialogContacts";
      MaxHeightRecyclerView rvDialogContacts = (MaxHeightRecyclerView) rootView.findViewById(R.id.rv_dialog_contacts);
      if (rvDialogContacts == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is an RLinearLayout and throws
      // ClassCastException otherwise.
      return new DialogShowContactsBinding((RLinearLayout) rootView, rvDialogContacts);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
