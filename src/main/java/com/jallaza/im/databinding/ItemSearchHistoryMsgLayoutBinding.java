/*
 * Maps the item_search_history_msg_layout layout, a ConstraintLayout root with one ImageView and
 * three TextViews, to typed fields. Control flows from either inflate overload into bind, or
 * straight into bind for an existing view. bind checks the four ids in a fixed order and builds
 * the holder only when all are present.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

/**
 * Instances are immutable: every field is final and assigned once in the private constructor.
 */
public final class ItemSearchHistoryMsgLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadHistoryMsg;

  @NonNull
  public final TextView tvContentHistoryMsg;

  @NonNull
  public final TextView tvNameHistoryMsg;

  @NonNull
  public final TextView tvTimeHistoryMsg;

  private ItemSearchHistoryMsgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadHistoryMsg, @NonNull TextView tvContentHistoryMsg,
      @NonNull TextView tvNameHistoryMsg, @NonNull TextView tvTimeHistoryMsg) {
    this.rootView = rootView;
    this.ivHeadHistoryMsg = ivHeadHistoryMsg;
    this.tvContentHistoryMsg = tvContentHistoryMsg;
    this.tvNameHistoryMsg = tvNameHistoryMsg;
    this.tvTimeHistoryMsg = tvTimeHistoryMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryMsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, whatever attachToParent says, so the inflater returns
    // the layout root itself; with true it would return the parent instead, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.item_search_history_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryMsgLayoutBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivHeadHistoryMsg";
      ImageView ivHeadHistoryMsg = rootView.findViewById(R.id.iv_head_history_msg);
      if (ivHeadHistoryMsg == null) {
        break missingId;
      }

      missingId = "tvContentHistoryMsg";
      // The three TextViews share one type, so only these distinct ids keep content, name and time
      // apart.
      TextView tvContentHistoryMsg = rootView.findViewById(R.id.tv_content_history_msg);
      if (tvContentHistoryMsg == null) {
        break missingId;
      }

      missingId = "tvNameHistoryMsg";
      TextView tvNameHistoryMsg = rootView.findViewById(R.id.tv_name_history_msg);
      if (tvNameHistoryMsg == null) {
        break missingId;
      }

      missingId = "tvTimeHistoryMsg";
      TextView tvTimeHistoryMsg = rootView.findViewById(R.id.tv_time_history_msg);
      if (tvTimeHistoryMsg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // four lookups have succeeded.
      return new ItemSearchHistoryMsgLayoutBinding((ConstraintLayout) rootView, ivHeadHistoryMsg,
          tvContentHistoryMsg, tvNameHistoryMsg, tvTimeHistoryMsg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
