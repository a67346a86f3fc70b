/*
 * Binds the chatting_item_subscription_article layout to an immutable holder of four required
 * views plus the top-level view. Every inflate path ends in bind, which looks up content, image,
 * root and title in that order and throws on the first one that is absent. The one-argument
 * inflate passes no parent, so the inflated view gets no layout parameters from a container.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemSubscriptionArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RImageView image;

  /**
   * Found by the id root, not taken from rootView; findViewById also matches the view it is called
   * on, so this can be the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private ChattingItemSubscriptionArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull RImageView image, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemSubscriptionArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemSubscriptionArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chatting_item_subscription_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemSubscriptionArticleBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its field name.
    String missingId;
    // Each failed lookup breaks out of this labelled block with missingId set; the block can only
    // end by a break or by the return, so the throw below never sees an unset name.
    missingId: {
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }

      RImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      ConstraintLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        missingId = "root";
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // Casting the top view to ConstraintLayout fails with ClassCastException if the layout's
      // root is another type.
      return new ChattingItemSubscriptionArticleBinding((ConstraintLayout) rootView, content, image,
          root, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
