/*
 * Binds the nav_menu layout: a FrameLayout root with three ImageViews, a nested FrameLayout, a
 * TextView and a CountView. bind looks the six views up by id in a fixed order and either builds
 * the binding or throws NullPointerException naming the first one missing; the inflate overloads
 * only inflate and then delegate to bind.
 */
package com.peldetor.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.view.count.CountView;
import com.peldetor.jsbridge.R;

public final class NavMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivMuteRed;

  /**
   * Found with rootView.findViewById, which also checks rootView itself, so if the layout's top
   * view carries R.id.root this field refers to the same view as rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final CountView unreadCount;

  private NavMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView icon, @NonNull ImageView ivMuteRed, @NonNull FrameLayout root,
      @NonNull TextView text, @NonNull CountView unreadCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.ivMuteRed = ivMuteRed;
    this.root = root;
    this.text = text;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.nav_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String missingId;
    // Lookups run avatar, icon, ivMuteRed, root, text, unreadCount; id and missingId are set
    // before each, so when, say, icon and text are both absent the exception names 'icon'.
    missingId: {
      id = R.id.avatar;
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      missingId = "icon";
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_mute_red;
      missingId = "ivMuteRed";
      ImageView ivMuteRed = rootView.findViewById(id);
      if (ivMuteRed == null) {
        break missingId;
      }

      id = R.id.root;
      missingId = "root";
      FrameLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text;
      missingId = "text";
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.unread_count;
      missingId = "unreadCount";
      CountView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a FrameLayout.
      return new NavMenuBinding((FrameLayout) rootView, avatar, icon, ivMuteRed, root, text,
          unreadCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
