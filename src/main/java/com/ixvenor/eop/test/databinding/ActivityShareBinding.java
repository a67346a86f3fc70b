/*
 * Holds the views of the activity_share layout, found once by id. inflate builds the layout and
 * passes its root to bind, which either returns an instance with all five views set or throws
 * naming the first id it could not find. The root is cast to LinearLayout.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View inviteTeamBar;

  @NonNull
  public final TextView shareMethodDingtalk;

  @NonNull
  public final TextView shareMethodQrcode;

  @NonNull
  public final TextView shareMethodWechat;

  @NonNull
  public final TextView shareTitle;

  /**
   * Private; instances come only from bind, after every view is checked.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull View inviteTeamBar,
      @NonNull TextView shareMethodDingtalk, @NonNull TextView shareMethodQrcode,
      @NonNull TextView shareMethodWechat, @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.inviteTeamBar = inviteTeamBar;
    this.shareMethodDingtalk = shareMethodDingtalk;
    this.shareMethodQrcode = shareMethodQrcode;
    this.shareMethodWechat = shareMethodWechat;
    this.shareTitle = shareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-based layout params.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below by addView, so the inflater always returns the new root itself.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five ids in a fixed order and stops at the first one absent.
   */
  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // missingId is set before each lookup, so it names the failed view when the block is left
    // early.
    missingId: {
      missingId = "inviteTeamBar";
      View inviteTeamBar = rootView.findViewById(R.id.invite_team_bar);
      if (inviteTeamBar == null) {
        break missingId;
      }

      missingId = "shareMethodDingtalk";
      TextView shareMethodDingtalk = rootView.findViewById(R.id.share_method_dingtalk);
      if (shareMethodDingtalk == null) {
        break missingId;
      }

      missingId = "shareMethodQrcode";
      TextView shareMethodQrcode = rootView.findViewById(R.id.share_method_qrcode);
      if (shareMethodQrcode == null) {
        break missingId;
      }

      missingId = "shareMethodWechat";
      TextView shareMethodWechat = rootView.findViewById(R.id.share_method_wechat);
      if (shareMethodWechat == null) {
        break missingId;
      }

      missingId = "shareTitle";
      TextView shareTitle = rootView.findViewById(R.id.share_title);
      if (shareTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityShareBinding((LinearLayout) rootView, inviteTeamBar, shareMethodDingtalk,
          shareMethodQrcode, shareMethodWechat, shareTitle);
    }
    // Example: if share_method_qrcode is absent, the message ends in shareMethodQrcode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
