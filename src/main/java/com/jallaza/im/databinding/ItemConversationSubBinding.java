/*
 * Binds the views of the item_conversation_sub layout to final fields, checking that each one
 * exists. The inflate overloads create the tree from the layout and hand its root to bind. bind
 * returns a binding only if all nine child lookups succeed; otherwise it throws. The view set
 * matches ItemConversationNewBinding except that there is no group icon.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.briroza.platform.framework.view.count.CountView;
import com.ruffian.library.widget.RImageView;

public final class ItemConversationSubBinding implements ViewBinding {
  /**
   * Set once by bind from the view it receives, after a cast to ConstraintLayout, and exposed
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RImageView avatar;

  @NonNull
  public final ImageView ivLateDeal;

  @NonNull
  public final ImageView ivMuteGrey;

  @NonNull
  public final ImageView ivMuteRed;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout rlParent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final CountView unreadCount;

  /**
   * Reached only through bind, after every argument has been checked against null.
   */
  private ItemConversationSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView avatar, @NonNull ImageView ivLateDeal, @NonNull ImageView ivMuteGrey,
      @NonNull ImageView ivMuteRed, @NonNull TextView name, @NonNull ConstraintLayout rlParent,
      @NonNull TextView time, @NonNull TextView tip, @NonNull CountView unreadCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivLateDeal = ivLateDeal;
    this.ivMuteGrey = ivMuteGrey;
    this.ivMuteRed = ivMuteRed;
    this.name = name;
    this.rlParent = rlParent;
    this.time = time;
    this.tip = tip;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout parameters from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the optional addView below does that. With
    // attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_conversation_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationSubBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, used in the error message.
    String missingId;
    // The lookups run in a fixed order, and a break jumps past the return to the throw below,
    // carrying the last name assigned.
    missingId: {
      missingId = "avatar";
      RImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "ivLateDeal";
      ImageView ivLateDeal = rootView.findViewById(R.id.iv_late_deal);
      if (ivLateDeal == null) {
        break missingId;
      }

      missingId = "ivMuteGrey";
      ImageView ivMuteGrey = rootView.findViewById(R.id.iv_mute_grey);
      if (ivMuteGrey == null) {
        break missingId;
      }

      missingId = "ivMuteRed";
      ImageView ivMuteRed = rootView.findViewById(R.id.iv_mute_red);
      if (ivMuteRed == null) {
        break missingId;
      }

      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingId = "rlParent";
      ConstraintLayout rlParent = rootView.findViewById(R.id.rl_parent);
      if (rlParent == null) {
        break missingId;
      }

      missingId = "time";
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      missingId = "tip";
      TextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "unreadCount";
      CountView unreadCount = rootView.findViewById(R.id.unread_count);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemConversationSubBinding((ConstraintLayout) rootView, avatar, ivLateDeal,
          ivMuteGrey, ivMuteRed, name, rlParent, time, tip, unreadCount);
    }
    // If, say, iv_mute_red is missing, the message ends in "ivMuteRed", the name assigned just
    // before that lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
