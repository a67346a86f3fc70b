/*
 * Holds direct references to the six child views of the item_main_bottom layout, whose root is a
 * LinearLayout, so callers avoid repeated findViewById lookups. Both inflate overloads end in
 * bind, which resolves every view once and either returns a fully populated binding or throws. The
 * fields are final and set only in the private constructor, so a binding always points at one
 * fixed view tree.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.view.count.CountView;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;

public final class ItemMainBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountView countBottom;

  @NonNull
  public final LinearLayout itemBottomRl;

  @NonNull
  public final ImageView ivBottomBig;

  @NonNull
  public final ImageView ivMuteRed;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RTextView tvBottom;

  private ItemMainBottomBinding(@NonNull LinearLayout rootView, @NonNull CountView countBottom,
      @NonNull LinearLayout itemBottomRl, @NonNull ImageView ivBottomBig,
      @NonNull ImageView ivMuteRed, @NonNull RelativeLayout rl, @NonNull RTextView tvBottom) {
    this.rootView = rootView;
    this.countBottom = countBottom;
    this.itemBottomRl = itemBottomRl;
    this.ivBottomBig = ivBottomBig;
    this.ivMuteRed = ivMuteRed;
    this.rl = rl;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBottomBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      CountView countBottom = rootView.findViewById(R.id.count_bottom);
      if (countBottom == null) {
        missingId = "countBottom";
        break missing;
      }

      LinearLayout itemBottomRl = rootView.findViewById(R.id.item_bottom_rl);
      if (itemBottomRl == null) {
        missingId = "itemBottomRl";
        break missing;
      }

      ImageView ivBottomBig = rootView.findViewById(R.id.iv_bottom_big);
      if (ivBottomBig == null) {
        missingId = "ivBottomBig";
        break missing;
      }

      ImageView ivMuteRed = rootView.findViewById(R.id.iv_mute_red);
      if (ivMuteRed == null) {
        missingId = "ivMuteRed";
        break missing;
      }

      RelativeLayout rl = rootView.findViewById(R.id.rl);
      if (rl == null) {
        missingId = "rl";
        break missing;
      }

      RTextView tvBottom = rootView.findViewById(R.id.tv_bottom);
      if (tvBottom == null) {
        missingId = "tvBottom";
        break missing;
      }

      return new ItemMainBottomBinding((LinearLayout) rootView, countBottom, itemBottomRl,
          ivBottomBig, ivMuteRed, rl, tvBottom);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
