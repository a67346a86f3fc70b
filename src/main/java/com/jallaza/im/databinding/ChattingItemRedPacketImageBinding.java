/*
 * Exposes the views of the red packet chat item that shows an image: two plain views, an image, a
 * nested constraint layout and two text fields. Inflation goes through bind, which resolves six
 * ids in a fixed order against the root. Any missing id ends construction with an exception that
 * names it, so callers never see partly bound instances. The root itself is a ConstraintLayout,
 * separate from the redPacketRoot field found by id.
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

public final class ChattingItemRedPacketImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View diver;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final ConstraintLayout redPacketRoot;

  @NonNull
  public final TextView tvRedPacketContent;

  @NonNull
  public final TextView tvRedPacketTitle;

  @NonNull
  public final View viewFlow;

  private ChattingItemRedPacketImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View diver, @NonNull ImageView ivRedPacket,
      @NonNull ConstraintLayout redPacketRoot, @NonNull TextView tvRedPacketContent,
      @NonNull TextView tvRedPacketTitle, @NonNull View viewFlow) {
    this.rootView = rootView;
    this.diver = diver;
    this.ivRedPacket = ivRedPacket;
    this.redPacketRoot = redPacketRoot;
    this.tvRedPacketContent = tvRedPacketContent;
    this.tvRedPacketTitle = tvRedPacketTitle;
    this.viewFlow = viewFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemRedPacketImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemRedPacketImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null and the view comes back detached. With true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chatting_item_red_packet_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemRedPacketImageBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // diver and viewFlow are looked up as plain View, so any widget type carrying those ids
      // satisfies the check. The other lookups rely on the layout declaring the matching widget
      // classes.
      missingId = "diver";
      View diver = rootView.findViewById(R.id.diver);
      if (diver == null) {
        break missingId;
      }

      missingId = "ivRedPacket";
      ImageView ivRedPacket = rootView.findViewById(R.id.iv_red_packet);
      if (ivRedPacket == null) {
        break missingId;
      }

      missingId = "redPacketRoot";
      // redPacketRoot is looked up by id like the other children. The cast below is what requires
      // the outer root to be a ConstraintLayout.
      ConstraintLayout redPacketRoot = rootView.findViewById(R.id.red_packet_root);
      if (redPacketRoot == null) {
        break missingId;
      }

      missingId = "tvRedPacketContent";
      TextView tvRedPacketContent = rootView.findViewById(R.id.tv_red_packet_content);
      if (tvRedPacketContent == null) {
        break missingId;
      }

      missingId = "tvRedPacketTitle";
      TextView tvRedPacketTitle = rootView.findViewById(R.id.tv_red_packet_title);
      if (tvRedPacketTitle == null) {
        break missingId;
      }

      missingId = "viewFlow";
      View viewFlow = rootView.findViewById(R.id.view_flow);
      if (viewFlow == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. For example, a missing view_flow is checked
      // last, so the five earlier views are found before the throw names viewFlow.
      return new ChattingItemRedPacketImageBinding((ConstraintLayout) rootView, diver, ivRedPacket,
          redPacketRoot, tvRedPacketContent, tvRedPacketTitle, viewFlow);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
