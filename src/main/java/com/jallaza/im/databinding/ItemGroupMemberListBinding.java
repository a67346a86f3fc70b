/*
 * Maps the item_group_member_list layout, rooted in a LinearLayout, onto seven required child
 * views: a check box, a content container, two plain views, an avatar frame with its image, and a
 * name label. inflate builds the tree detached, optionally adds it to the parent, then calls bind.
 * bind looks up each child by ID in a fixed order and throws a NullPointerException naming the
 * first one missing, so the constructor runs only once all seven are found. Callers keep the
 * returned binding and reach the views through its public final fields.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RCheckBox;

public final class ItemGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RCheckBox cbAt;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divide;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores the
   * references without further checks.
   */
  private ItemGroupMemberListBinding(@NonNull LinearLayout rootView, @NonNull RCheckBox cbAt,
      @NonNull RelativeLayout content, @NonNull View divide, @NonNull FrameLayout flAvatar,
      @NonNull ImageView ivAvatar, @NonNull View line, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAt = cbAt;
    this.content = content;
    this.divide = divide;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.line = line;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberListBinding bind(@NonNull View rootView) {
    // The order of the checks decides which missing ID is reported: cbAt is checked first, tvName
    // last.
    RCheckBox cbAt = rootView.findViewById(R.id.cb_at);
    if (cbAt == null) {
      String missingId = "cbAt";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RelativeLayout content = rootView.findViewById(R.id.content);
    if (content == null) {
      String missingId = "content";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // divide and line are looked up as plain View, so any view type carrying these IDs is
    // accepted.
    View divide = rootView.findViewById(R.id.divide);
    if (divide == null) {
      String missingId = "divide";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout flAvatar = rootView.findViewById(R.id.fl_avatar);
    if (flAvatar == null) {
      String missingId = "flAvatar";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    if (ivAvatar == null) {
      String missingId = "ivAvatar";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    View line = rootView.findViewById(R.id.line);
    if (line == null) {
      String missingId = "line";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvName = rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      String missingId = "tvName";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout; another root type throws
    // ClassCastException before any binding exists.
    return new ItemGroupMemberListBinding((LinearLayout) rootView, cbAt, content, divide, flAvatar,
        ivAvatar, line, tvName);
  }
}
