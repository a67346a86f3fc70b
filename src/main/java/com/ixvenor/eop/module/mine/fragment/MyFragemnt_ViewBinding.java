/*
 * Binds the views of an inflated layout to fields of a MyFragemnt and routes their clicks back to
 * it through ButterKnife's helpers. The constructor looks up each required view under the given
 * root and casts it to the field's type. It stores each one on the target. For seventeen of the
 * views it also keeps a private reference and installs a debouncing click listener that forwards
 * to target.onViewClicked. unbind reverses this: it clears every bound field on the target,
 * detaches each listener and drops the private references, and it may succeed only once per
 * instance.
 */
package com.ixvenor.eop.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.briroza.platform.framework.view.count.CountView;

/**
 * Implements Unbinder so the owner can keep this as an Unbinder and call unbind when the
 * fragment's views go away, without knowing the concrete class.
 */
public class MyFragemnt_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, and its null value
   * afterwards is what marks the binding as already cleared.
   */
  private MyFragemnt target;

  /**
   * Each of these holds a view that received a click listener, so unbind can still detach the
   * listener after the target's own fields are nulled; views bound without a listener get no such
   * field.
   */
  private View mUserAvatarView;

  private View mStarLlView;

  private View mCommentLlView;

  private View mDynamicRlView;

  private View mCollectionRlView;

  private View mNoticeRlView;

  private View mLanguageRlView;

  private View mServerRlView;

  private View mUpgradeRlView;

  private View mFeedbackRlView;

  private View mSettingRlView;

  private View mItemCourseView;

  private View mItemTestView;

  private View mItemTrainView;

  private View mItemQuestionnaireRlView;

  private View mSignatureView;

  private View vInfoView;

  /**
   * Must run on the UI thread after the layout under source is inflated. A missing id or a wrong
   * view type makes ButterKnife throw an IllegalStateException that includes the description
   * string, so construction either binds everything or fails.
   */
  @UiThread
  public MyFragemnt_ViewBinding(final MyFragemnt target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the untyped view because it is needed twice: once for the cast into
    // the field and once for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onViewClicked'");
    // castView checks the runtime type; if the layout declared user_avatar as, say, a TextView,
    // this throws instead of leaving a wrongly typed field.
    target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    mUserAvatarView = view;
    // Every clickable view gets its own listener, but all of them call the same onViewClicked, so
    // the fragment must tell them apart by p0's id. The debouncing base class shares one gate
    // across all such listeners, so two taps that land before the main thread re-opens it produce
    // a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call, with no listener and no private copy,
    // so unbind only has to null the target field.
    target.mUserAvatarPick = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.avatar_pick, "field 'mUserAvatarPick'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.user_info_layout, "field 'mUserInfoLayout'", RelativeLayout.class);
    target.mStarRed = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.star_red, "field 'mStarRed'", CountView.class);
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.star_ll, "field 'mStarLl' and method 'onViewClicked'");
    target.mStarLl = Utils.castView(view, com.ixvenor.eop.test.R.id.star_ll, "field 'mStarLl'", RelativeLayout.class);
    mStarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentRed = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.comment_red, "field 'mCommentRed'", CountView.class);
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.comment_ll, "field 'mCommentLl' and method 'onViewClicked'");
    target.mCommentLl = Utils.castView(view, com.ixvenor.eop.test.R.id.comment_ll, "field 'mCommentLl'", RelativeLayout.class);
    mCommentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.dynamic_rl, "field 'mDynamicRl' and method 'onViewClicked'");
    target.mDynamicRl = Utils.castView(view, com.ixvenor.eop.test.R.id.dynamic_rl, "field 'mDynamicRl'", RelativeLayout.class);
    mDynamicRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.collection_rl, "field 'mCollectionRl' and method 'onViewClicked'");
    target.mCollectionRl = Utils.castView(view, com.ixvenor.eop.test.R.id.collection_rl, "field 'mCollectionRl'", RelativeLayout.class);
    mCollectionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.notice_rl, "field 'mNoticeRl' and method 'onViewClicked'");
    target.mNoticeRl = Utils.castView(view, com.ixvenor.eop.test.R.id.notice_rl, "field 'mNoticeRl'", RelativeLayout.class);
    mNoticeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The language text only displays a value; clicks are taken by the surrounding language_rl row
    // bound next.
    target.mLanguageText = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.language_text, "field 'mLanguageText'", TextView.class);
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.language_rl, "field 'mLanguageRl' and method 'onViewClicked'");
    target.mLanguageRl = Utils.castView(view, com.ixvenor.eop.test.R.id.language_rl, "field 'mLanguageRl'", RelativeLayout.class);
    mLanguageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.server_rl, "field 'mServerRl' and method 'onViewClicked'");
    target.mServerRl = Utils.castView(view, com.ixvenor.eop.test.R.id.server_rl, "field 'mServerRl'", RelativeLayout.class);
    mServerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.upgrade_rl, "field 'mUpgradeRl' and method 'onViewClicked'");
    target.mUpgradeRl = Utils.castView(view, com.ixvenor.eop.test.R.id.upgrade_rl, "field 'mUpgradeRl'", RelativeLayout.class);
    mUpgradeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.feedback_rl, "field 'mFeedbackRl' and method 'onViewClicked'");
    target.mFeedbackRl = Utils.castView(view, com.ixvenor.eop.test.R.id.feedback_rl, "field 'mFeedbackRl'", RelativeLayout.class);
    mFeedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.setting_rl, "field 'mSettingRl' and method 'onViewClicked'");
    target.mSettingRl = Utils.castView(view, com.ixvenor.eop.test.R.id.setting_rl, "field 'mSettingRl'", RelativeLayout.class);
    mSettingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four rows are cast to LinearLayout, while the rows above use RelativeLayout. Changing
    // a row's container in the layout means changing the class here and the field type in
    // MyFragemnt together, or castView throws.
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.item_course, "field 'itemCourse' and method 'onViewClicked'");
    target.itemCourse = Utils.castView(view, com.ixvenor.eop.test.R.id.item_course, "field 'itemCourse'", LinearLayout.class);
    mItemCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.item_test, "field 'itemTest' and method 'onViewClicked'");
    target.itemTest = Utils.castView(view, com.ixvenor.eop.test.R.id.item_test, "field 'itemTest'", LinearLayout.class);
    mItemTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.item_train, "field 'itemTrain' and method 'onViewClicked'");
    target.itemTrain = Utils.castView(view, com.ixvenor.eop.test.R.id.item_train, "field 'itemTrain'", LinearLayout.class);
    mItemTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.item_questionnaire, "field 'itemQuestionnaireRl' and method 'onViewClicked'");
    target.itemQuestionnaireRl = Utils.castView(view, com.ixvenor.eop.test.R.id.item_questionnaire, "field 'itemQuestionnaireRl'", LinearLayout.class);
    mItemQuestionnaireRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // uploadNew is bound for display only, while the signature TextView just below is itself made
    // clickable.
    target.uploadNew = Utils.findRequiredViewAsType(source, com.ixvenor.eop.test.R.id.upload_new, "field 'uploadNew'", TextView.class);
    view = Utils.findRequiredView(source, com.ixvenor.eop.test.R.id.my_signature, "field 'mSignature' and method 'onViewClicked'");
    target.mSignature = Utils.castView(view, com.ixvenor.eop.test.R.id.my_signature, "field 'mSignature'", TextView.class);
    mSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is read from butterknife.R rather than from the app R classes used above, but the
    // lookup still searches only the source tree. A view with that id must therefore exist in the
    // fragment's layout.
    view = Utils.findRequiredView(source, butterknife.R.id.info, "field 'vInfo' and method 'onViewClicked'");
    target.vInfo = Utils.castView(view, butterknife.R.id.info, "field 'vInfo'", TextView.class);
    vInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragemnt target = this.target;
    // A second call finds target already null and throws. For example, calling unbind from two
    // teardown paths fails on the second one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, with the rest of the method working through the local copy, so the instance
    // no longer holds the fragment once unbind returns.
    this.target = null;

    // Drops the fragment's references to the views. Code in MyFragemnt that reads these fields
    // after unbind sees null.
    target.mUserAvatar = null;
    target.mUserAvatarPick = null;
    target.mUserName = null;
    target.mUserGender = null;
    target.mUserInfoLayout = null;
    target.mStarRed = null;
    target.mStarLl = null;
    target.mCommentRed = null;
    target.mCommentLl = null;
    target.mDynamicRl = null;
    target.mCollectionRl = null;
    target.mNoticeRl = null;
    target.mLanguageText = null;
    target.mLanguageRl = null;
    target.mServerRl = null;
    target.mUpgradeRl = null;
    target.mFeedbackRl = null;
    target.mSettingRl = null;
    target.itemCourse = null;
    target.itemTest = null;
    target.itemTrain = null;
    target.itemQuestionnaireRl = null;
    target.uploadNew = null;
    target.mSignature = null;
    target.vInfo = null;

    // Removing each listener breaks the chain from view to listener to target. These fields are
    // dereferenced without null checks because the constructor either set all seventeen or threw.
    mUserAvatarView.setOnClickListener(null);
    mUserAvatarView = null;
    mStarLlView.setOnClickListener(null);
    mStarLlView = null;
    mCommentLlView.setOnClickListener(null);
    mCommentLlView = null;
    mDynamicRlView.setOnClickListener(null);
    mDynamicRlView = null;
    mCollectionRlView.setOnClickListener(null);
    mCollectionRlView = null;
    mNoticeRlView.setOnClickListener(null);
    mNoticeRlView = null;
    mLanguageRlView.setOnClickListener(null);
    mLanguageRlView = null;
    mServerRlView.setOnClickListener(null);
    mServerRlView = null;
    mUpgradeRlView.setOnClickListener(null);
    mUpgradeRlView = null;
    mFeedbackRlView.setOnClickListener(null);
    mFeedbackRlView = null;
    mSettingRlView.setOnClickListener(null);
    mSettingRlView = null;
    mItemCourseView.setOnClickListener(null);
    mItemCourseView = null;
    mItemTestView.setOnClickListener(null);
    mItemTestView = null;
    mItemTrainView.setOnClickListener(null);
    mItemTrainView = null;
    mItemQuestionnaireRlView.setOnClickListener(null);
    mItemQuestionnaireRlView = null;
    mSignatureView.setOnClickListener(null);
    mSignatureView = null;
    // Last of the seventeen listener views. Any view given a listener in the constructor needs a
    // matching removal here, or it would keep calling onViewClicked on the fragment after unbind.
    vInfoView.setOnClickListener(null);
    vInfoView = null;
  }
}
