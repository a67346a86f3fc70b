/*
 * Binds the notice row shown for a revoked message: a text line and a second TextView for
 * re-editing. Inflation ends in bind. bind resolves revoke_content and then revoke_reedit, and
 * throws naming the first one absent, so a returned binding always holds both views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemRevokeNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView revokeContent;

  @NonNull
  public final TextView revokeReedit;

  private ChattingItemRevokeNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView revokeContent, @NonNull TextView revokeReedit) {
    this.rootView = rootView;
    this.revokeContent = revokeContent;
    this.revokeReedit = revokeReedit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemRevokeNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemRevokeNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true. That case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chatting_item_revoke_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemRevokeNotifyBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookup order fixes the error message: if both views are absent, only revokeContent is named,
    // because that check runs first.
    missingId: {
      missingId = "revokeContent";
      TextView revokeContent = rootView.findViewById(R.id.revoke_content);
      if (revokeContent == null) {
        break missingId;
      }

      missingId = "revokeReedit";
      TextView revokeReedit = rootView.findViewById(R.id.revoke_reedit);
      if (revokeReedit == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout. The two TextViews are children found by
      // id.
      return new ChattingItemRevokeNotifyBinding((LinearLayout) rootView, revokeContent,
          revokeReedit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
