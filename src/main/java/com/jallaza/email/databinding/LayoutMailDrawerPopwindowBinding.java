/*
 * Wraps a LinearLayout-rooted popup layout holding an avatar, a settings icon, name and mail text,
 * a divider, an inner LinearLayout and two RecyclerViews as typed final fields, so callers reach
 * each view without their own lookups. Both inflate overloads load the layout and pass the root to
 * bind. bind finds all eight children, fails on the first one missing, and only then builds the
 * instance. Every field is set once, so a binding always points into the single view tree it was
 * bound from.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class LayoutMailDrawerPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RecyclerView leftRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDrawer;

  @NonNull
  public final RecyclerView rightRecyclerView;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view.
   */
  private LayoutMailDrawerPopwindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView ivSet, @NonNull RecyclerView leftRecyclerView, @NonNull View line,
      @NonNull LinearLayout llDrawer, @NonNull RecyclerView rightRecyclerView,
      @NonNull TextView tvMail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivSet = ivSet;
    this.leftRecyclerView = leftRecyclerView;
    this.line = line;
    this.llDrawer = llDrawer;
    this.rightRecyclerView = rightRecyclerView;
    this.tvMail = tvMail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailDrawerPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container; whoever later adds it must
    // supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailDrawerPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when not attaching, so the root's layout params can be
    // built from it. Attaching is always done by hand below, which means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_mail_drawer_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailDrawerPopwindowBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step sets id and missingId before its lookup, so a break leaves missingId naming the
    // absent view. Lookups stop at the first miss: if ivSet and line are both absent, the message
    // ends in "ivSet".
    missingId: {
      id = R.id.avatar;
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_set;
      missingId = "ivSet";
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.left_recyclerView;
      missingId = "leftRecyclerView";
      RecyclerView leftRecyclerView = rootView.findViewById(id);
      if (leftRecyclerView == null) {
        break missingId;
      }

      id = R.id.line;
      missingId = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_drawer;
      missingId = "llDrawer";
      LinearLayout llDrawer = rootView.findViewById(id);
      if (llDrawer == null) {
        break missingId;
      }

      id = R.id.right_recyclerView;
      missingId = "rightRecyclerView";
      RecyclerView rightRecyclerView = rootView.findViewById(id);
      if (rightRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      missingId = "tvMail";
      TextView tvMail = rootView.findViewById(id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      missingId = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException here,
      // not the NullPointerException below.
      return new LayoutMailDrawerPopwindowBinding((LinearLayout) rootView, avatar, ivSet,
          leftRecyclerView, line, llDrawer, rightRecyclerView, tvMail, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
