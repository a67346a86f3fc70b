/*
 * Holds references to the seven views of the item_news_photo layout: a title, a photo, a "new"
 * marker and a bottom row with company name, type and time. inflate builds the tree and delegates
 * to bind. bind resolves each id in turn, stops at the first absent one and throws with its field
 * name; otherwise it returns a binding over a RelativeLayout root. Only the final view references
 * are kept, so a binding is valid only for the tree it was built from.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RImageView;
import com.peldetor.home.R;

public final class ItemNewsPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNew;

  /**
   * Typed as RImageView; a plain ImageView under iv_photo would fail the typed lookup with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvNewsType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemNewsPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNew,
      @NonNull RImageView ivPhoto, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvCompanyName, @NonNull TextView tvNewsType, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    this.ivPhoto = ivPhoto;
    this.layoutBottom = layoutBottom;
    this.tvCompanyName = tvCompanyName;
    this.tvNewsType = tvNewsType;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_news_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsPhotoBinding bind(@NonNull View rootView) {
    String id;
    // Because id is updated before each lookup, a layout lacking both tv_time and tv_title reports
    // tvTime, the first of the two in this order.
    missingId: {
      id = "ivNew";
      ImageView ivNew = rootView.findViewById(R.id.iv_new);
      if (ivNew == null) {
        break missingId;
      }

      id = "ivPhoto";
      RImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
      if (ivPhoto == null) {
        break missingId;
      }

      id = "layoutBottom";
      LinearLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = "tvCompanyName";
      TextView tvCompanyName = rootView.findViewById(R.id.tv_company_name);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = "tvNewsType";
      TextView tvNewsType = rootView.findViewById(R.id.tv_news_type);
      if (tvNewsType == null) {
        break missingId;
      }

      id = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new ItemNewsPhotoBinding((RelativeLayout) rootView, ivNew, ivPhoto, layoutBottom,
          tvCompanyName, tvNewsType, tvTime, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
