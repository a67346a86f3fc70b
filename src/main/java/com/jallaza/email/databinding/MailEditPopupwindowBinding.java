/*
 * Binds a LinearLayout-rooted popup with two option rows, delete and read, to typed final fields.
 * Each row has a LinearLayout container, an RImageView icon and a TextView title. inflate produces
 * the view tree and bind checks all six children in order, throwing for the first one absent. An
 * instance exists only once every field is known to be non-null.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RImageView;

public final class MailEditPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout setDelete;

  @NonNull
  public final RImageView setDeleteIcon;

  @NonNull
  public final TextView setDeleteTitle;

  @NonNull
  public final LinearLayout setRead;

  @NonNull
  public final RImageView setReadIcon;

  @NonNull
  public final TextView setReadTitle;

  /**
   * Private constructor; bind is the only caller, so no field can hold null.
   */
  private MailEditPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout setDelete, @NonNull RImageView setDeleteIcon,
      @NonNull TextView setDeleteTitle, @NonNull LinearLayout setRead,
      @NonNull RImageView setReadIcon, @NonNull TextView setReadTitle) {
    this.rootView = rootView;
    this.setDelete = setDelete;
    this.setDeleteIcon = setDeleteIcon;
    this.setDeleteTitle = setDeleteTitle;
    this.setRead = setRead;
    this.setReadIcon = setReadIcon;
    this.setReadTitle = setReadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailEditPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailEditPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when not attaching, the parent lets the inflater size the root's layout params. With
    // attachToParent true, addView runs on the parent, which then must be non-null.
    View root = inflater.inflate(R.layout.mail_edit_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailEditPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // id and missingId are overwritten step by step, so after a break they describe the lookup
    // that failed. If setReadIcon is missing, the message ends in "setReadIcon".
    missingId: {
      id = R.id.set_delete;
      missingId = "setDelete";
      LinearLayout setDelete = rootView.findViewById(id);
      if (setDelete == null) {
        break missingId;
      }

      id = R.id.set_delete_icon;
      missingId = "setDeleteIcon";
      // RImageView comes from an outside widget library. A view of another class under this id
      // makes the assignment throw ClassCastException.
      RImageView setDeleteIcon = rootView.findViewById(id);
      if (setDeleteIcon == null) {
        break missingId;
      }

      id = R.id.set_delete_title;
      missingId = "setDeleteTitle";
      TextView setDeleteTitle = rootView.findViewById(id);
      if (setDeleteTitle == null) {
        break missingId;
      }

      id = R.id.set_read;
      missingId = "setRead";
      LinearLayout setRead = rootView.findViewById(id);
      if (setRead == null) {
        break missingId;
      }

      id = R.id.set_read_icon;
      missingId = "setReadIcon";
      RImageView setReadIcon = rootView.findViewById(id);
      if (setReadIcon == null) {
        break missingId;
      }

      id = R.id.set_read_title;
      missingId = "setReadTitle";
      TextView setReadTitle = rootView.findViewById(id);
      if (setReadTitle == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new MailEditPopupwindowBinding((LinearLayout) rootView, setDelete, setDeleteIcon,
          setDeleteTitle, setRead, setReadIcon, setReadTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
