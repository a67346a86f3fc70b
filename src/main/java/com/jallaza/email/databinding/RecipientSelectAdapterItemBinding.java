/*
 * Binds recipient_select_adapter_item, a RelativeLayout root with three TextViews under
 * txt_recipient_mail, txt_recipient_name and txt_recipient_obj, and a plain View under v_diver.
 * bind resolves the four ids in that order and reports the first absent one by field name, so a
 * built binding has all five references set.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class RecipientSelectAdapterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtRecipientMail;

  @NonNull
  public final TextView txtRecipientName;

  @NonNull
  public final TextView txtRecipientObj;

  /**
   * Typed only as View, so bind accepts any widget under v_diver with no narrower type check.
   */
  @NonNull
  public final View vDiver;

  private RecipientSelectAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtRecipientMail, @NonNull TextView txtRecipientName,
      @NonNull TextView txtRecipientObj, @NonNull View vDiver) {
    this.rootView = rootView;
    this.txtRecipientMail = txtRecipientMail;
    this.txtRecipientName = txtRecipientName;
    this.txtRecipientObj = txtRecipientObj;
    this.vDiver = vDiver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientSelectAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientSelectAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; the inflater then has no container for layout params, and the
    // root's layout attributes are not applied until it is added elsewhere.
    View root = inflater.inflate(R.layout.recipient_select_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientSelectAdapterItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Checks run top to bottom and stop at the first null; for example, with txt_recipient_name
    // missing, txtRecipientObj and vDiver are never looked up and the message ends in
    // txtRecipientName.
    missingId: {
      TextView txtRecipientMail = rootView.findViewById(R.id.txt_recipient_mail);
      if (txtRecipientMail == null) {
        missingId = "txtRecipientMail";
        break missingId;
      }
      TextView txtRecipientName = rootView.findViewById(R.id.txt_recipient_name);
      if (txtRecipientName == null) {
        missingId = "txtRecipientName";
        break missingId;
      }
      TextView txtRecipientObj = rootView.findViewById(R.id.txt_recipient_obj);
      if (txtRecipientObj == null) {
        missingId = "txtRecipientObj";
        break missingId;
      }
      View vDiver = rootView.findViewById(R.id.v_diver);
      if (vDiver == null) {
        missingId = "vDiver";
        break missingId;
      }
      return new RecipientSelectAdapterItemBinding((RelativeLayout) rootView, txtRecipientMail,
          txtRecipientName, txtRecipientObj, vDiver);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
