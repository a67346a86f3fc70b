/*
 * Binds the group_event_pic layout: a RelativeLayout root holding the ImageViews pic and pic_del.
 * Callers inflate or bind, then use the pic and picDel fields. bind checks both ids in that order
 * and throws a NullPointerException naming the first one absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView picDel;

  private GroupEventPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pic,
      @NonNull ImageView picDel) {
    this.rootView = rootView;
    this.pic = pic;
    this.picDel = picDel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, which bind needs. addView
    // attaches it afterwards.
    View root = inflater.inflate(R.layout.group_event_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventPicBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    // Example: a tree with pic but no pic_del passes the first check, sets missingId to picDel,
    // breaks out, and the message ends in picDel.
    missingId: {
      missingId = "pic";
      ImageView pic = (ImageView) rootView.findViewById(R.id.pic);
      if (pic == null) {
        break missingId;
      }

      missingId = "picDel";
      ImageView picDel = (ImageView) rootView.findViewById(R.id.pic_del);
      if (picDel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new GroupEventPicBinding((RelativeLayout) rootView, pic, picDel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
