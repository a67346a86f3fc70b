/*
 * Binds item_mark_merge, a LinearLayout with two required TextViews for content and title. Both
 * inflate overloads end in bind. bind checks markMergeContent and then markMergeTitle, throwing a
 * NullPointerException that names the first one missing, so a returned binding always holds both
 * views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markMergeContent;

  @NonNull
  public final TextView markMergeTitle;

  private ItemMarkMergeBinding(@NonNull LinearLayout rootView, @NonNull TextView markMergeContent,
      @NonNull TextView markMergeTitle) {
    this.rootView = rootView;
    this.markMergeContent = markMergeContent;
    this.markMergeTitle = markMergeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams from the root's layout attributes and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mark_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkMergeBinding bind(@NonNull View rootView) {
    // Content is checked before the title, so when both are missing the message names
    // markMergeContent.
    TextView markMergeContent = rootView.findViewById(R.id.mark_merge_content);
    if (markMergeContent == null) {
      String missingId = "markMergeContent";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView markMergeTitle = rootView.findViewById(R.id.mark_merge_title);
    if (markMergeTitle == null) {
      String missingId = "markMergeTitle";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemMarkMergeBinding((LinearLayout) rootView, markMergeContent, markMergeTitle);
  }
}
