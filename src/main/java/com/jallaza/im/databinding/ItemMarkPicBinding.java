/*
 * Binds item_mark_pic, a LinearLayout with one required ImageView. inflate passes the new tree to
 * bind, which throws a NullPointerException naming markPic if that view is missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView markPic;

  private ItemMarkPicBinding(@NonNull LinearLayout rootView, @NonNull ImageView markPic) {
    this.rootView = rootView;
    this.markPic = markPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching goes through addView and so requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mark_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkPicBinding bind(@NonNull View rootView) {
    ImageView markPic = rootView.findViewById(R.id.mark_pic);
    if (markPic == null) {
      String missingId = "markPic";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root, or it throws ClassCastException.
    return new ItemMarkPicBinding((LinearLayout) rootView, markPic);
  }
}
