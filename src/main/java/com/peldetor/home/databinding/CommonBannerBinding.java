/*
 * Holds typed references to the views of the common_banner layout: a banner pager, its default
 * image, the title row and two indicator styles. Callers get an instance from inflate, which
 * builds the layout and then delegates to bind, or from bind on a view tree that already exists.
 * bind resolves every child by id in a fixed order and returns a binding only when all nine are
 * present. Otherwise it throws, naming the first absent id. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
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

import com.peldetor.home.R;
import com.peldetor.home.widget.banner.BannerViewPager;

public final class CommonBannerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ImageView bannerDefaultImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final LinearLayout circleIndicator;

  @NonNull
  public final LinearLayout indicatorInside;

  @NonNull
  public final TextView numIndicator;

  @NonNull
  public final TextView numIndicatorInside;

  @NonNull
  public final LinearLayout titleView;

  private CommonBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull ImageView bannerDefaultImage,
      @NonNull TextView bannerTitle, @NonNull BannerViewPager bannerViewPager,
      @NonNull LinearLayout circleIndicator, @NonNull LinearLayout indicatorInside,
      @NonNull TextView numIndicator, @NonNull TextView numIndicatorInside,
      @NonNull LinearLayout titleView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerDefaultImage = bannerDefaultImage;
    this.bannerTitle = bannerTitle;
    this.bannerViewPager = bannerViewPager;
    this.circleIndicator = circleIndicator;
    this.indicatorInside = indicatorInside;
    this.numIndicator = numIndicator;
    this.numIndicatorInside = numIndicatorInside;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and
    // attaching is left to the explicit addView below. When attachToParent is true the parent must
    // be non-null, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.common_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBannerBinding bind(@NonNull View rootView) {
    String id;
    // Each step records the name of the view it is about to look up before searching, so breaking
    // out of this block leaves id holding the first missing one. For example, if bannerViewPager
    // is absent the message reads "Missing required view with ID: bannerViewPager", and the
    // indicator and title lookups after it never run.
    missingId: {
      id = "bannerContainer";
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = "bannerDefaultImage";
      ImageView bannerDefaultImage = rootView.findViewById(R.id.bannerDefaultImage);
      if (bannerDefaultImage == null) {
        break missingId;
      }

      id = "bannerTitle";
      TextView bannerTitle = rootView.findViewById(R.id.bannerTitle);
      if (bannerTitle == null) {
        break missingId;
      }

      id = "bannerViewPager";
      BannerViewPager bannerViewPager = rootView.findViewById(R.id.bannerViewPager);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = "circleIndicator";
      LinearLayout circleIndicator = rootView.findViewById(R.id.circleIndicator);
      if (circleIndicator == null) {
        break missingId;
      }

      id = "indicatorInside";
      LinearLayout indicatorInside = rootView.findViewById(R.id.indicatorInside);
      if (indicatorInside == null) {
        break missingId;
      }

      id = "numIndicator";
      TextView numIndicator = rootView.findViewById(R.id.numIndicator);
      if (numIndicator == null) {
        break missingId;
      }

      id = "numIndicatorInside";
      TextView numIndicatorInside = rootView.findViewById(R.id.numIndicatorInside);
      if (numIndicatorInside == null) {
        break missingId;
      }

      id = "titleView";
      LinearLayout titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException even when all children were found.
      return new CommonBannerBinding((RelativeLayout) rootView, bannerContainer,
          bannerDefaultImage, bannerTitle, bannerViewPager, circleIndicator, indicatorInside,
          numIndicator, numIndicatorInside, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
