/*
 * Binds the item_subscription_history layout, a ConstraintLayout root with an ImageView and two
 * TextViews, to public final fields. The inflate overloads create the tree and delegate to bind.
 * bind checks the image, then the time text, then the title text, and builds the holder only after
 * all three are found.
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

public final class ItemSubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSubImage;

  @NonNull
  public final TextView tvSubTime;

  @NonNull
  public final TextView tvSubTitle;

  private ItemSubscriptionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSubImage, @NonNull TextView tvSubTime, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivSubImage = ivSubImage;
    this.tvSubTime = tvSubTime;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflation: with no parent, no layout parameters are generated for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so its lookups stay inside this item even
    // after the attach above.
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivSubImage";
      ImageView ivSubImage = rootView.findViewById(R.id.iv_sub_image);
      if (ivSubImage == null) {
        break missingId;
      }

      missingId = "tvSubTime";
      TextView tvSubTime = rootView.findViewById(R.id.tv_sub_time);
      if (tvSubTime == null) {
        break missingId;
      }

      missingId = "tvSubTitle";
      TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }

      // tvSubTime and tvSubTitle are both TextViews, so the argument order here is what keeps each
      // field tied to its own id.
      return new ItemSubscriptionHistoryBinding((ConstraintLayout) rootView, ivSubImage, tvSubTime,
          tvSubTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
