/*
 * Links JoinGroupActivity's group-detail, join and error views to its fields by id, and fails if a
 * required view is missing or has the wrong type. The join view also gets a click listener that
 * forwards to target.onClick. unbind sets each field to null and removes that listener, and it
 * throws IllegalStateException if called twice.
 */
package com.jallaza.im.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  /**
   * Kept separately because unbind clears target.mGroupJoin but still needs the view afterwards to
   * remove its click listener.
   */
  private View mGroupJoinView;

  @UiThread
  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    target.mGroupLayout = Utils.findRequiredView(source, R.id.group_detail_layout, "field 'mGroupLayout'");
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'mGroupImg'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
    target.mGroupNum = Utils.findRequiredViewAsType(source, R.id.group_num, "field 'mGroupNum'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.group_join, "field 'mGroupJoin' and method 'onClick'");
    target.mGroupJoin = view;
    mGroupJoinView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorLayout = Utils.findRequiredView(source, R.id.leave_office_tip, "field 'mErrorLayout'");
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.leave_office_content, "field 'mErrorTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupLayout = null;
    target.mGroupImg = null;
    target.mGroupName = null;
    target.mGroupNum = null;
    target.mGroupJoin = null;
    target.mErrorLayout = null;
    target.mErrorTxt = null;

    // The listener is removed so the view no longer calls back into the activity after unbinding.
    mGroupJoinView.setOnClickListener(null);
    mGroupJoinView = null;
  }
}
