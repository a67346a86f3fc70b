/*
 * Gives typed access to the four views of the home_news_header layout: a title, a "more" text with
 * its container, and a divider. bind checks them in order and throws with the first missing name;
 * inflate builds the layout before calling bind.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

public final class HomeNewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View oaNewsDivider;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private HomeNewsHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull View oaNewsDivider, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.oaNewsDivider = oaNewsDivider;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null. The view is added after inflation, so
    // the inflater uses the parent only for layout params.
    View root = inflater.inflate(R.layout.home_news_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewsHeaderBinding bind(@NonNull View rootView) {
    String id;
    missingId: {
      id = "llMore";
      LinearLayout llMore = rootView.findViewById(R.id.ll_more);
      if (llMore == null) {
        break missingId;
      }

      id = "oaNewsDivider";
      View oaNewsDivider = rootView.findViewById(R.id.oa_news_divider);
      if (oaNewsDivider == null) {
        break missingId;
      }

      id = "tvMore";
      TextView tvMore = rootView.findViewById(R.id.tv_more);
      if (tvMore == null) {
        break missingId;
      }

      id = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root of the bound tree is not a LinearLayout.
      return new HomeNewsHeaderBinding((LinearLayout) rootView, llMore, oaNewsDivider, tvMore,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
