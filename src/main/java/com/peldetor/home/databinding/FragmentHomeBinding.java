/*
 * Binds the fragment_home layout: a refresh container, a news list, a title bar and two included
 * sections that get their own binding objects. inflate builds the layout and hands it to bind.
 * bind looks up each child in order, and for the banner and home_top includes it immediately wraps
 * the found view in its nested binding. A binding exists only if every lookup succeeds, so callers
 * can use all six fields without null checks.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;
import com.peldetor.home.widget.HomeTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemHomeBannerBinding banner;

  @NonNull
  public final LayoutItemHomeTopBinding homeTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is separate from rootView: it is the child with id root, while getRoot returns the top of
   * the inflated tree.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final HomeTitleBar titleBar;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ItemHomeBannerBinding banner,
      @NonNull LayoutItemHomeTopBinding homeTop, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout root, @NonNull RecyclerView rvNews, @NonNull HomeTitleBar titleBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.homeTop = homeTop;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.rvNews = rvNews;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    String id;
    missingId: {
      id = "banner";
      View banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside it throws from
      // ItemHomeBannerBinding with that class's own message. The view found here must also be a
      // Banner, or that class's cast fails.
      ItemHomeBannerBinding binding_banner = ItemHomeBannerBinding.bind(banner);

      id = "homeTop";
      // The recorded id string is the camel-case field name, while the resource looked up is
      // home_top. The same holds for the other underscore ids, so exception messages name fields,
      // not resource names.
      View homeTop = rootView.findViewById(R.id.home_top);
      if (homeTop == null) {
        break missingId;
      }
      LayoutItemHomeTopBinding binding_homeTop = LayoutItemHomeTopBinding.bind(homeTop);

      id = "refreshLayout";
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = "root";
      RelativeLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      id = "rvNews";
      RecyclerView rvNews = rootView.findViewById(R.id.rv_news);
      if (rvNews == null) {
        break missingId;
      }

      id = "titleBar";
      HomeTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, binding_banner, binding_homeTop,
          refreshLayout, root, rvNews, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
