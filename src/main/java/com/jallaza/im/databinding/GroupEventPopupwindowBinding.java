/*
 * Wraps the views of the group_event_popupwindow layout in typed, non-null fields so callers reach
 * them without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each child by id and either throws at the first absent one or builds the holder
 * around a LinearLayout root. The instance only keeps references and never changes the views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelTop;

  @NonNull
  public final ImageView ivCloseEvent;

  @NonNull
  public final RelativeLayout rlCancelTop;

  @NonNull
  public final RelativeLayout rlCloseEvent;

  @NonNull
  public final TextView tvCancelTop;

  @NonNull
  public final TextView tvCloseEvent;

  private GroupEventPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancelTop, @NonNull ImageView ivCloseEvent,
      @NonNull RelativeLayout rlCancelTop, @NonNull RelativeLayout rlCloseEvent,
      @NonNull TextView tvCancelTop, @NonNull TextView tvCloseEvent) {
    this.rootView = rootView;
    this.ivCancelTop = ivCancelTop;
    this.ivCloseEvent = ivCloseEvent;
    this.rlCancelTop = rlCancelTop;
    this.rlCloseEvent = rlCloseEvent;
    this.tvCancelTop = tvCancelTop;
    this.tvCloseEvent = tvCloseEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_ attributes from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams
    // without attaching it. Attaching by hand below means bind always gets the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.group_event_popupwindow, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventPopupwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Any break skips the constructor call and lands on the throw, with missingId naming the first
    // lookup that failed, in field order.
    missingId: {
      missingId = "ivCancelTop";
      ImageView ivCancelTop = rootView.findViewById(R.id.iv_cancel_top);
      if (ivCancelTop == null) {
        break missingId;
      }

      missingId = "ivCloseEvent";
      ImageView ivCloseEvent = rootView.findViewById(R.id.iv_close_event);
      if (ivCloseEvent == null) {
        break missingId;
      }

      missingId = "rlCancelTop";
      RelativeLayout rlCancelTop = rootView.findViewById(R.id.rl_cancel_top);
      if (rlCancelTop == null) {
        break missingId;
      }

      missingId = "rlCloseEvent";
      RelativeLayout rlCloseEvent = rootView.findViewById(R.id.rl_close_event);
      if (rlCloseEvent == null) {
        break missingId;
      }

      missingId = "tvCancelTop";
      TextView tvCancelTop = rootView.findViewById(R.id.tv_cancel_top);
      if (tvCancelTop == null) {
        break missingId;
      }

      missingId = "tvCloseEvent";
      TextView tvCloseEvent = rootView.findViewById(R.id.tv_close_event);
      if (tvCloseEvent == null) {
        break missingId;
      }

      return new GroupEventPopupwindowBinding((LinearLayout) rootView, ivCancelTop, ivCloseEvent,
          rlCancelTop, rlCloseEvent, tvCancelTop, tvCloseEvent);
    }
    // Reached only through a break. Example: if the layout lacks iv_close_event, the message reads
    // "Missing required view with ID: ivCloseEvent". The text is the Java field name, not the XML
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
