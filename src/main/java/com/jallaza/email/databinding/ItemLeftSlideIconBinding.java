/*
 * Wraps a view built from the item_left_slide_icon layout, whose root is a ConstraintLayout, and
 * exposes an ImageView and a TextView from it. Both inflate overloads end in bind. bind resolves
 * the two children in order and returns a binding only if both exist; otherwise it throws.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemLeftSlideIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSlideIcon;

  @NonNull
  public final TextView tvDescribe;

  private ItemLeftSlideIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSlideIcon, @NonNull TextView tvDescribe) {
    this.rootView = rootView;
    this.imgSlideIcon = imgSlideIcon;
    this.tvDescribe = tvDescribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftSlideIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftSlideIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_left_slide_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftSlideIconBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.img_slide_icon;
      missingName = "imgSlideIcon";
      // A null result here skips the tv_describe lookup entirely and goes straight to the throw.
      ImageView imgSlideIcon = rootView.findViewById(id);
      if (imgSlideIcon == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      missingName = "tvDescribe";
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is some other view type, regardless of
      // its children.
      return new ItemLeftSlideIconBinding((ConstraintLayout) rootView, imgSlideIcon, tvDescribe);
    }
    // The message carries the field name of the first missing view, for example imgSlideIcon when
    // img_slide_icon is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
