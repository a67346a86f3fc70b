/*
 * Binds the pop_add_mail_error layout, rooted at an RLinearLayout, to five typed child references:
 * a LinearLayout and four TextViews. inflate creates the tree and hands it to bind; bind looks up
 * each id in turn and constructs the binding only when all are found, so every public field is
 * non-null on a built instance.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RLinearLayout;

public final class PopAddMailErrorBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final LinearLayout llTvAndContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleOnly;

  private PopAddMailErrorBinding(@NonNull RLinearLayout rootView,
      @NonNull LinearLayout llTvAndContent, @NonNull TextView tvContent, @NonNull TextView tvSure,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleOnly) {
    this.rootView = rootView;
    this.llTvAndContent = llTvAndContent;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.tvTitleOnly = tvTitleOnly;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddMailErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to take layout params from, so the layout
    // attributes on the root are not applied until the caller adds the view somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddMailErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_add_mail_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddMailErrorBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block gives one exit for all failures: the first lookup that returns null
    // records its field name and breaks out, skipping later lookups; for example, if tv_sure is
    // absent the throw reads "Missing required view with ID: tvSure" even if tv_title is also
    // absent.
    missingId: {
      LinearLayout llTvAndContent = rootView.findViewById(R.id.ll_tv_and_content);
      if (llTvAndContent == null) {
        missingId = "llTvAndContent";
        break missingId;
      }
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        missingId = "tvContent";
        break missingId;
      }
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        missingId = "tvSure";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      TextView tvTitleOnly = rootView.findViewById(R.id.tv_title_only);
      if (tvTitleOnly == null) {
        missingId = "tvTitleOnly";
        break missingId;
      }
      return new PopAddMailErrorBinding((RLinearLayout) rootView, llTvAndContent, tvContent, tvSure,
          tvTitle, tvTitleOnly);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
