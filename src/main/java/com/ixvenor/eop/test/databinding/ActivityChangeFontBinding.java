/*
 * Binds the views of activity_change_font: an icon, a SetTextSizeView named progress, a top bar
 * and three text views. inflate always inflates without attaching and then adds the root to the
 * parent only when asked. Both paths end in bind, which looks up each required view by id and
 * throws NullPointerException naming the first view not found. The root must be a RelativeLayout,
 * or the cast in bind fails.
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

import com.ixvenor.eop.fontsize.SetTextSizeView;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RImageView;

/**
 * A view binding for {@link ActivityChangeFontBinding activity_change_font.xml}.
 */
public final class ActivityChangeFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RImageView ivIcon;

  @NonNull
  public final SetTextSizeView progress;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sizeTopbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  private ActivityChangeFontBinding(@NonNull RelativeLayout rootView, @NonNull RImageView ivIcon,
      @NonNull SetTextSizeView progress, @NonNull View sizeTopbar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.progress = progress;
    this.sizeTopbar = sizeTopbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. Passing parent while inflating still resolves the root's layout params
    // against it.
    View root = inflater.inflate(R.layout.activity_change_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeFontBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view is reported by that name.
    String missingId;
    // A missing view breaks out of this labeled block, skipping the return and reaching the throw
    // with missingId holding the last name assigned. For example, if tv_2 is absent after ivIcon
    // through tv1 were found, the message ends in "tv2".
    missingId: {
      missingId = "ivIcon";
      RImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "progress";
      SetTextSizeView progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      missingId = "sizeTopbar";
      View sizeTopbar = rootView.findViewById(R.id.size_topbar);
      if (sizeTopbar == null) {
        break missingId;
      }

      missingId = "tv1";
      TextView tv1 = rootView.findViewById(R.id.tv_1);
      if (tv1 == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView tv2 = rootView.findViewById(R.id.tv_2);
      if (tv2 == null) {
        break missingId;
      }

      missingId = "tv3";
      TextView tv3 = rootView.findViewById(R.id.tv_3);
      if (tv3 == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The cast throws
      // ClassCastException if the root isn't a RelativeLayout.
      return new ActivityChangeFontBinding((RelativeLayout) rootView, ivIcon, progress, sizeTopbar,
          tv1, tv2, tv3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
