/*
 * Wraps the activity_net_online_file_share layout, a LinearLayout root holding a single LablePage
 * with ID lp_recent_use_type. The inflate methods inflate the layout and pass its root to bind.
 * bind returns an instance only when that view is found and otherwise throws a
 * NullPointerException naming lpRecentUseType.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.briroza.platform.framework.widget.LablePage;

/**
 * 在线文件
 */
public final class ActivityNetOnlineFileShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LablePage lpRecentUseType;

  private ActivityNetOnlineFileShareBinding(@NonNull LinearLayout rootView,
      @NonNull LablePage lpRecentUseType) {
    this.rootView = rootView;
    this.lpRecentUseType = lpRecentUseType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetOnlineFileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetOnlineFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root; when attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_net_online_file_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetOnlineFileShareBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.lp_recent_use_type;
      missingId = "lpRecentUseType";
      LablePage lpRecentUseType = rootView.findViewById(id);
      if (lpRecentUseType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityNetOnlineFileShareBinding((LinearLayout) rootView, lpRecentUseType);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
