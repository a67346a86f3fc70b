/*
 * View binding for activity_group_member_list that looks up seven required child views once and
 * exposes them as final fields next to the LinearLayout root. inflate always inflates without
 * attaching, adds the root to parent itself when asked, and then hands that root to bind. bind
 * finds each view by id in a fixed order inside a labelled block. If a view is missing, bind
 * breaks out with that field's name and throws a NullPointerException naming it, so no binding is
 * built with a null field.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.base.indexbar.widget.IndexBar;
import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class ActivityGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndexBar indexBar;

  /**
   * layoutEmpty, llSearch, selectCount and topBar are held as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final View llSearch;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final View selectCount;

  @NonNull
  public final View topBar;

  @NonNull
  public final RTextView tvSideBarHint;

  private ActivityGroupMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull IndexBar indexBar, @NonNull View layoutEmpty, @NonNull View llSearch,
      @NonNull RecyclerView rvMember, @NonNull View selectCount, @NonNull View topBar,
      @NonNull RTextView tvSideBarHint) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.layoutEmpty = layoutEmpty;
    this.llSearch = llSearch;
    this.rvMember = rvMember;
    this.selectCount = selectCount;
    this.topBar = topBar;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching is done by
    // addView, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberListBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to the name of each view just before it is looked up, so a break carries
    // the correct name to the exception.
    missingId: {
      missingId = "indexBar";
      IndexBar indexBar = rootView.findViewById(R.id.index_bar);
      if (indexBar == null) {
        break missingId;
      }

      missingId = "layoutEmpty";
      View layoutEmpty = rootView.findViewById(R.id.layout_empty);
      if (layoutEmpty == null) {
        break missingId;
      }

      missingId = "llSearch";
      View llSearch = rootView.findViewById(R.id.ll_search);
      if (llSearch == null) {
        break missingId;
      }

      missingId = "rvMember";
      RecyclerView rvMember = rootView.findViewById(R.id.rv_member);
      if (rvMember == null) {
        break missingId;
      }

      missingId = "selectCount";
      View selectCount = rootView.findViewById(R.id.select_count);
      if (selectCount == null) {
        break missingId;
      }

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      missingId = "tvSideBarHint";
      RTextView tvSideBarHint = rootView.findViewById(R.id.tv_side_bar_hint);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGroupMemberListBinding((LinearLayout) rootView, indexBar, layoutEmpty,
          llSearch, rvMember, selectCount, topBar, tvSideBarHint);
    }
    // Reached only by a break. For example, a layout without R.id.rv_member produces "Missing
    // required view with ID: rvMember".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
