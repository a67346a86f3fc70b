/*
 * Binds the document row layout R.layout.item_schedule_document, whose RelativeLayout root holds
 * one image and four text views. inflate builds the tree and passes its root to bind. bind looks
 * up the five children in a fixed order and either returns an instance holding all of them or
 * throws, naming the first one that is absent.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemScheduleDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDocumentType;

  @NonNull
  public final TextView tvDocumentHandler;

  @NonNull
  public final TextView tvDocumentLength;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvDocumentTime;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private ItemScheduleDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDocumentType, @NonNull TextView tvDocumentHandler,
      @NonNull TextView tvDocumentLength, @NonNull TextView tvDocumentName,
      @NonNull TextView tvDocumentTime) {
    this.rootView = rootView;
    this.ivDocumentType = ivDocumentType;
    this.tvDocumentHandler = tvDocumentHandler;
    this.tvDocumentLength = tvDocumentLength;
    this.tvDocumentName = tvDocumentName;
    this.tvDocumentTime = tvDocumentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the new row rather than the parent. The
    // parent only supplies LayoutParams, and the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_schedule_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDocumentBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The first failed lookup breaks out of this block to the throw. For example, with
    // iv_document_type present but tv_document_handler absent, the message ends in
    // tvDocumentHandler and the last three ids are never searched.
    missingId: {
      id = R.id.iv_document_type;
      ImageView ivDocumentType = rootView.findViewById(id);
      if (ivDocumentType == null) {
        missingId = "ivDocumentType";
        break missingId;
      }

      id = R.id.tv_document_handler;
      TextView tvDocumentHandler = rootView.findViewById(id);
      if (tvDocumentHandler == null) {
        missingId = "tvDocumentHandler";
        break missingId;
      }

      id = R.id.tv_document_length;
      TextView tvDocumentLength = rootView.findViewById(id);
      if (tvDocumentLength == null) {
        missingId = "tvDocumentLength";
        break missingId;
      }

      id = R.id.tv_document_name;
      TextView tvDocumentName = rootView.findViewById(id);
      if (tvDocumentName == null) {
        missingId = "tvDocumentName";
        break missingId;
      }

      id = R.id.tv_document_time;
      TextView tvDocumentTime = rootView.findViewById(id);
      if (tvDocumentTime == null) {
        missingId = "tvDocumentTime";
        break missingId;
      }

      // Reached only after all five views were found. rootView must itself be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ItemScheduleDocumentBinding((RelativeLayout) rootView, ivDocumentType,
          tvDocumentHandler, tvDocumentLength, tvDocumentName, tvDocumentTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
