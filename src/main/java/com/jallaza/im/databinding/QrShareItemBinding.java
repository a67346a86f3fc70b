/*
 * Holds typed references to qr_share_item: a LinearLayout root with an ImageView qr_share_item_img
 * and a TextView qr_share_item_title. inflate hands the new tree to bind. bind resolves both ids
 * in order and returns a holder only when both exist.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class QrShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrShareItemImg;

  @NonNull
  public final TextView qrShareItemTitle;

  private QrShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrShareItemImg,
      @NonNull TextView qrShareItemTitle) {
    this.rootView = rootView;
    this.qrShareItemImg = qrShareItemImg;
    this.qrShareItemTitle = qrShareItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and is done by the addView below only when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.qr_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrShareItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView qrShareItemImg = rootView.findViewById(R.id.qr_share_item_img);
      if (qrShareItemImg == null) {
        missingId = "qrShareItemImg";
        break missingId;
      }
      // Checked second, so if both ids are absent the message names qrShareItemImg instead.
      TextView qrShareItemTitle = rootView.findViewById(R.id.qr_share_item_title);
      if (qrShareItemTitle == null) {
        missingId = "qrShareItemTitle";
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new QrShareItemBinding((LinearLayout) rootView, qrShareItemImg, qrShareItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
