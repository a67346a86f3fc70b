/*
 * Wraps the views of the subscriber settings layout in one object, so callers reach each child
 * without doing their own lookups. Either inflate overload builds the tree from
 * R.layout.activity_subscriber_setting_layout and hands its root to bind. bind looks up twelve
 * children by id in a fixed order. It either returns a filled binding or throws on the first view
 * it cannot find. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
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
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivitySubscriberSettingLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divderDisturb;

  @NonNull
  public final IosSwitch iosAddSub;

  @NonNull
  public final RImageView ivHeaderSubscriberLayout;

  @NonNull
  public final IosSwitch tbShieldMsgSubscriberLayout;

  @NonNull
  public final IosSwitch tbTopSubscriberLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvAddSubTitle;

  @NonNull
  public final TextView tvIntroducePreSubscriberLayout;

  @NonNull
  public final TextView tvIntroduceSubscriberLayout;

  @NonNull
  public final TextView tvSubBoxContent;

  @NonNull
  public final TextView tvSubTitleSubscriberLayout;

  /**
   * Private so that instances come only from bind, which has already checked every view for null
   * before calling it.
   */
  private ActivitySubscriberSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divderDisturb, @NonNull IosSwitch iosAddSub,
      @NonNull RImageView ivHeaderSubscriberLayout, @NonNull IosSwitch tbShieldMsgSubscriberLayout,
      @NonNull IosSwitch tbTopSubscriberLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView tvAddSubTitle, @NonNull TextView tvIntroducePreSubscriberLayout,
      @NonNull TextView tvIntroduceSubscriberLayout, @NonNull TextView tvSubBoxContent,
      @NonNull TextView tvSubTitleSubscriberLayout) {
    this.rootView = rootView;
    this.divderDisturb = divderDisturb;
    this.iosAddSub = iosAddSub;
    this.ivHeaderSubscriberLayout = ivHeaderSubscriberLayout;
    this.tbShieldMsgSubscriberLayout = tbShieldMsgSubscriberLayout;
    this.tbTopSubscriberLayout = tbTopSubscriberLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAddSubTitle = tvAddSubTitle;
    this.tvIntroducePreSubscriberLayout = tvIntroducePreSubscriberLayout;
    this.tvIntroduceSubscriberLayout = tvIntroduceSubscriberLayout;
    this.tvSubBoxContent = tvSubBoxContent;
    this.tvSubTitleSubscriberLayout = tvSubTitleSubscriberLayout;
  }

  /**
   * Returns the inflated root that the caller places on screen, for example as an activity's
   * content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriberSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriberSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for its layout params and always false for attaching. Inflating with
    // attach set to true would return the parent instead of the layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_subscriber_setting_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an already inflated tree. rootView must itself be a ConstraintLayout, or the cast at
   * the end throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivitySubscriberSettingLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // Each lookup sets missingId before it searches. A break out of this labeled block therefore
    // leaves the name of the view that failed, and reaching the return means all twelve were
    // found.
    missing: {
      missingId = "divderDisturb";
      // findViewById searches rootView and all its descendants, so the id may sit at any depth of
      // the layout.
      View divderDisturb = rootView.findViewById(R.id.divder_disturb);
      if (divderDisturb == null) {
        break missing;
      }

      missingId = "iosAddSub";
      // The IosSwitch type is applied to findViewById's generic result, so a view with this id of
      // another class throws ClassCastException here rather than returning null.
      IosSwitch iosAddSub = rootView.findViewById(R.id.ios_add_sub);
      if (iosAddSub == null) {
        break missing;
      }

      missingId = "ivHeaderSubscriberLayout";
      RImageView ivHeaderSubscriberLayout = rootView.findViewById(R.id.iv_header_subscriber_layout);
      if (ivHeaderSubscriberLayout == null) {
        break missing;
      }

      missingId = "tbShieldMsgSubscriberLayout";
      IosSwitch tbShieldMsgSubscriberLayout = rootView.findViewById(R.id.tb_shield_msg_subscriber_layout);
      if (tbShieldMsgSubscriberLayout == null) {
        break missing;
      }

      missingId = "tbTopSubscriberLayout";
      IosSwitch tbTopSubscriberLayout = rootView.findViewById(R.id.tb_top_subscriber_layout);
      if (tbTopSubscriberLayout == null) {
        break missing;
      }

      missingId = "text1";
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        break missing;
      }

      missingId = "text2";
      TextView text2 = rootView.findViewById(R.id.text2);
      if (text2 == null) {
        break missing;
      }

      missingId = "tvAddSubTitle";
      TextView tvAddSubTitle = rootView.findViewById(R.id.tv_add_sub_title);
      if (tvAddSubTitle == null) {
        break missing;
      }

      missingId = "tvIntroducePreSubscriberLayout";
      TextView tvIntroducePreSubscriberLayout = rootView.findViewById(R.id.tv_introduce_pre_subscriber_layout);
      if (tvIntroducePreSubscriberLayout == null) {
        break missing;
      }

      missingId = "tvIntroduceSubscriberLayout";
      TextView tvIntroduceSubscriberLayout = rootView.findViewById(R.id.tv_introduce_subscriber_layout);
      if (tvIntroduceSubscriberLayout == null) {
        break missing;
      }

      missingId = "tvSubBoxContent";
      TextView tvSubBoxContent = rootView.findViewById(R.id.tv_sub_box_content);
      if (tvSubBoxContent == null) {
        break missing;
      }

      missingId = "tvSubTitleSubscriberLayout";
      TextView tvSubTitleSubscriberLayout = rootView.findViewById(R.id.tv_sub_title_subscriber_layout);
      if (tvSubTitleSubscriberLayout == null) {
        break missing;
      }

      return new ActivitySubscriberSettingLayoutBinding((ConstraintLayout) rootView,
          divderDisturb, iosAddSub, ivHeaderSubscriberLayout, tbShieldMsgSubscriberLayout,
          tbTopSubscriberLayout, text1, text2, tvAddSubTitle, tvIntroducePreSubscriberLayout,
          tvIntroduceSubscriberLayout, tvSubBoxContent, tvSubTitleSubscriberLayout);
    }
    // Reached only by a break. For example, if tb_top_subscriber_layout is absent, the message
    // ends with "tbTopSubscriberLayout", and the views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
