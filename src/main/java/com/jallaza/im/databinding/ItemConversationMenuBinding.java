/*
 * Binds the item_conversation_menu layout: a FrameLayout root with three TextViews and one plain
 * View. The inflate overloads create the tree and pass its root to bind. bind finds
 * conversationDel, divderDealLate, topText and tvDealLate in that order and throws
 * NullPointerException naming the first one absent; otherwise it returns a holder whose four
 * fields are all non-null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemConversationMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView conversationDel;

  /**
   * Typed as plain View and looked up by the divder_deal_late id. bind reports it under this field
   * name if it is absent.
   */
  @NonNull
  public final View divderDealLate;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView tvDealLate;

  private ItemConversationMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView conversationDel, @NonNull View divderDealLate, @NonNull TextView topText,
      @NonNull TextView tvDealLate) {
    this.rootView = rootView;
    this.conversationDel = conversationDel;
    this.divderDealLate = divderDealLate;
    this.topText = topText;
    this.tvDealLate = tvDealLate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned holder's root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "conversationDel";
      TextView conversationDel = rootView.findViewById(R.id.conversation_del);
      if (conversationDel == null) {
        break missingId;
      }

      missingId = "divderDealLate";
      View divderDealLate = rootView.findViewById(R.id.divder_deal_late);
      if (divderDealLate == null) {
        break missingId;
      }

      missingId = "topText";
      TextView topText = rootView.findViewById(R.id.top_text);
      if (topText == null) {
        break missingId;
      }

      missingId = "tvDealLate";
      TextView tvDealLate = rootView.findViewById(R.id.tv_deal_late);
      if (tvDealLate == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only here, after all lookups. A wrong root type with all
      // children present therefore fails with ClassCastException rather than the missing-view
      // error.
      return new ItemConversationMenuBinding((FrameLayout) rootView, conversationDel, divderDealLate,
          topText, tvDealLate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
