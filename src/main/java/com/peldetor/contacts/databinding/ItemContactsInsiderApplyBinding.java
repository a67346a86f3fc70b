/*
 * Binds the item_contacts_insider_apply layout, a RelativeLayout root with nine required children:
 * two nested RelativeLayouts, five TextViews, and two RTextViews for pass and reject. inflate
 * creates the tree and passes its root to bind. bind resolves the nine ids one after another and
 * stops at the first that is absent, so only a complete set reaches the private constructor. The
 * fields are final, so the references stay fixed for the life of the binding.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class ItemContactsInsiderApplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rlApplyName and searchResultLayout are RelativeLayouts found under the root. They are separate
   * from rootView unless the root itself carries one of those ids, since findViewById also tests
   * the view it is called on.
   */
  @NonNull
  public final RelativeLayout rlApplyName;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final TextView tvApplyContent;

  @NonNull
  public final TextView tvApplyName;

  @NonNull
  public final RTextView tvApplyPass;

  @NonNull
  public final TextView tvApplyPhone;

  @NonNull
  public final RTextView tvApplyReject;

  @NonNull
  public final TextView tvApplyRemake;

  @NonNull
  public final TextView tvApplyTip;

  private ItemContactsInsiderApplyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlApplyName, @NonNull RelativeLayout searchResultLayout,
      @NonNull TextView tvApplyContent, @NonNull TextView tvApplyName,
      @NonNull RTextView tvApplyPass, @NonNull TextView tvApplyPhone,
      @NonNull RTextView tvApplyReject, @NonNull TextView tvApplyRemake,
      @NonNull TextView tvApplyTip) {
    this.rootView = rootView;
    this.rlApplyName = rlApplyName;
    this.searchResultLayout = searchResultLayout;
    this.tvApplyContent = tvApplyContent;
    this.tvApplyName = tvApplyName;
    this.tvApplyPass = tvApplyPass;
    this.tvApplyPhone = tvApplyPhone;
    this.tvApplyReject = tvApplyReject;
    this.tvApplyRemake = tvApplyRemake;
    this.tvApplyTip = tvApplyTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsInsiderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsInsiderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the method can attach it with addView itself; with
    // attachToParent true a non-null parent is required.
    View root = inflater.inflate(R.layout.item_contacts_insider_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsInsiderApplyBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Nine lookups, one per field, in declaration order. A layout missing only tv_apply_remake
      // passes the first seven checks and fails with a message ending in tvApplyRemake.
      missingId = "rlApplyName";
      RelativeLayout rlApplyName = rootView.findViewById(R.id.rl_apply_name);
      if (rlApplyName == null) {
        break missingId;
      }

      missingId = "searchResultLayout";
      // This id is also looked up by the outsider search binding. Each binding searches only
      // within its own root, so the two lookups do not interfere.
      RelativeLayout searchResultLayout = rootView.findViewById(R.id.search_result_layout);
      if (searchResultLayout == null) {
        break missingId;
      }

      missingId = "tvApplyContent";
      TextView tvApplyContent = rootView.findViewById(R.id.tv_apply_content);
      if (tvApplyContent == null) {
        break missingId;
      }

      missingId = "tvApplyName";
      TextView tvApplyName = rootView.findViewById(R.id.tv_apply_name);
      if (tvApplyName == null) {
        break missingId;
      }

      missingId = "tvApplyPass";
      RTextView tvApplyPass = rootView.findViewById(R.id.tv_apply_pass);
      if (tvApplyPass == null) {
        break missingId;
      }

      missingId = "tvApplyPhone";
      TextView tvApplyPhone = rootView.findViewById(R.id.tv_apply_phone);
      if (tvApplyPhone == null) {
        break missingId;
      }

      missingId = "tvApplyReject";
      RTextView tvApplyReject = rootView.findViewById(R.id.tv_apply_reject);
      if (tvApplyReject == null) {
        break missingId;
      }

      missingId = "tvApplyRemake";
      TextView tvApplyRemake = rootView.findViewById(R.id.tv_apply_remake);
      if (tvApplyRemake == null) {
        break missingId;
      }

      missingId = "tvApplyTip";
      TextView tvApplyTip = rootView.findViewById(R.id.tv_apply_tip);
      if (tvApplyTip == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share the
      // type TextView, so a swapped pair would still compile but bind the wrong views.
      return new ItemContactsInsiderApplyBinding((RelativeLayout) rootView, rlApplyName,
          searchResultLayout, tvApplyContent, tvApplyName, tvApplyPass, tvApplyPhone, tvApplyReject,
          tvApplyRemake, tvApplyTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
