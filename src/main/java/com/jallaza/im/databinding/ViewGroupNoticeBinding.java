/*
 * Binds the view_group_notice layout, a CardView root whose required children are three
 * ImageViews, two LinearLayouts, a TextView and one plain View. Both inflate overloads route
 * through bind, which resolves the children in a fixed order and gives up at the first missing
 * one. Every public field is therefore non-null once an instance exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ViewGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExplain;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTextContent;

  /**
   * The layout must place a LinearLayout, or a subclass, under this id. Otherwise the assignment
   * in bind fails with a ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final LinearLayout rvImageContent;

  @NonNull
  public final TextView tvExplainContent;

  @NonNull
  public final ImageView tvExplainFile;

  private ViewGroupNoticeBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivExplain, @NonNull View line, @NonNull LinearLayout llTextContent,
      @NonNull LinearLayout rvImageContent, @NonNull TextView tvExplainContent,
      @NonNull ImageView tvExplainFile) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivExplain = ivExplain;
    this.line = line;
    this.llTextContent = llTextContent;
    this.rvImageContent = rvImageContent;
    this.tvExplainContent = tvExplainContent;
    this.tvExplainFile = tvExplainFile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return the parent and the CardView cast in bind
    // would fail. Passing false returns the CardView itself, while the parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.view_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String name;
    // Lookups run top to bottom and stop at the first null. The exception therefore reports only
    // the earliest missing id, even if later ones are also absent.
    missingId: {
      id = R.id.iv_close;
      name = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_explain;
      name = "ivExplain";
      ImageView ivExplain = rootView.findViewById(id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.line;
      name = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_text_content;
      name = "llTextContent";
      LinearLayout llTextContent = rootView.findViewById(id);
      if (llTextContent == null) {
        break missingId;
      }

      id = R.id.rv_image_content;
      name = "rvImageContent";
      LinearLayout rvImageContent = rootView.findViewById(id);
      if (rvImageContent == null) {
        break missingId;
      }

      id = R.id.tv_explain_content;
      name = "tvExplainContent";
      TextView tvExplainContent = rootView.findViewById(id);
      if (tvExplainContent == null) {
        break missingId;
      }

      id = R.id.tv_explain_file;
      name = "tvExplainFile";
      ImageView tvExplainFile = rootView.findViewById(id);
      if (tvExplainFile == null) {
        break missingId;
      }

      // The root cast comes only after all seven children are found. A non-CardView root with
      // every child present fails here with a ClassCastException.
      return new ViewGroupNoticeBinding((CardView) rootView, ivClose, ivExplain, line, llTextContent,
          rvImageContent, tvExplainContent, tvExplainFile);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
