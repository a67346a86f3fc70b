/*
 * Wraps the group-list screen's layout: a LinearLayout root holding an empty-state icon, an
 * empty-state container, the group RecyclerView and a tip text. bind resolves the four views by id
 * in a fixed order and fails with the field name of the first one it cannot find. The inflate
 * overloads build the tree and then call bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTip;

  private ActivityGroupListBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rvGroup, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.rlEmpty = rlEmpty;
    this.rvGroup = rvGroup;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout root is returned detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand afterwards. LayoutInflater returns the
    // parent when attaching, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    // Holds the field name of the view currently being looked up.
    String missingView;
    // Lookups run in field order, and the first missing view breaks out to the throw. Example: if
    // rv_group is absent, emptyIcon and rlEmpty are found, the message ends in rvGroup, and tvTip
    // is never looked up.
    missingId: {
      missingView = "emptyIcon";
      ImageView emptyIcon = rootView.findViewById(R.id.empty_icon);
      if (emptyIcon == null) {
        break missingId;
      }

      missingView = "rlEmpty";
      RelativeLayout rlEmpty = rootView.findViewById(R.id.rl_empty);
      if (rlEmpty == null) {
        break missingId;
      }

      missingView = "rvGroup";
      RecyclerView rvGroup = rootView.findViewById(R.id.rv_group);
      if (rvGroup == null) {
        break missingId;
      }

      missingView = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise this throws
      // ClassCastException.
      return new ActivityGroupListBinding((LinearLayout) rootView, emptyIcon, rlEmpty, rvGroup,
          tvTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
