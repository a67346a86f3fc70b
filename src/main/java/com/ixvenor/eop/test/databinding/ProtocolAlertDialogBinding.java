/*
 * Binds protocol_alert_dialog, a RelativeLayout root with cancel and confirm RTextViews and
 * content and title TextViews, to typed fields. inflate creates the tree and gives its root to
 * bind. bind finds the four views in order and throws, naming the first absent one. All fields are
 * final, so the binding keeps the views it was built with.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;

public final class ProtocolAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView dialogCancel;

  @NonNull
  public final RTextView dialogConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; bind is the only way in, and it passes the views in this parameter order.
   */
  private ProtocolAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView dialogCancel, @NonNull RTextView dialogConfirm,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false; any attaching
    // happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.protocol_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolAlertDialogBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // Any null lookup breaks to the throw, with missingId naming it.
    missingId: {
      missingId = "dialogCancel";
      // The cast fails with ClassCastException if dialog_cancel is not an RTextView.
      RTextView dialogCancel = (RTextView) rootView.findViewById(R.id.dialog_cancel);
      if (dialogCancel == null) {
        break missingId;
      }

      missingId = "dialogConfirm";
      RTextView dialogConfirm = (RTextView) rootView.findViewById(R.id.dialog_confirm);
      if (dialogConfirm == null) {
        break missingId;
      }

      missingId = "dialogContent";
      TextView dialogContent = (TextView) rootView.findViewById(R.id.dialog_content);
      if (dialogContent == null) {
        break missingId;
      }

      missingId = "dialogTitle";
      TextView dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      // dialogCancel and dialogConfirm share a type, as do the two TextViews, so swapping them
      // here would compile but bind the wrong views.
      return new ProtocolAlertDialogBinding((RelativeLayout) rootView, dialogCancel, dialogConfirm,
          dialogContent, dialogTitle);
    }
    // For example, if dialog_confirm and dialog_title are both missing, the message ends in
    // dialogConfirm.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
