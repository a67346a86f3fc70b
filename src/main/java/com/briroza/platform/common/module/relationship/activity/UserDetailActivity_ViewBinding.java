/*
 * Connects UserDetailActivity's view fields to its layout and sends clicks on the apply button,
 * the accept button and the empty-state refresh control to the activity's onClick. Each lookup
 * requires the view to exist under the given root, and the typed lookups also check its class. The
 * three clickable views are kept in fields here so unbind can clear their listeners after it nulls
 * the activity's view fields. unbind may run only once.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.widget.WaterMarkView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View view2131493575;

  private View view2131492882;

  private View view2131493646;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RelativeLayout.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", RelativeLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", RelativeLayout.class);
    target.friendBusiness = Utils.findRequiredViewAsType(source, R.id.friend_business, "field 'friendBusiness'", LinearLayout.class);
    target.mWaterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'mWaterMark'", WaterMarkView.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.user_detail_list, "field 'detailList'", RecyclerView.class);
    // Untyped lookups such as this one keep the field as a plain View with no class check.
    target.quitLayout = Utils.findRequiredView(source, R.id.leave_office_tip, "field 'quitLayout'");
    target.quitContent = Utils.findRequiredViewAsType(source, R.id.leave_office_content, "field 'quitContent'", TextView.class);
    target.noNet = Utils.findRequiredView(source, R.id.empty_view, "field 'noNet'");
    view2131493575 = Utils.findRequiredView(source, R.id.apply_outsider_button, "field 'applyButton' and method 'onClick'");
    target.applyButton = view2131493575;
    // Clicks pass through a debouncing listener, so a rapid repeat tap on apply does not reach
    // onClick twice.
    view2131493575.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131492882 = Utils.findRequiredView(source, R.id.accept_outsider_button, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = view2131492882;
    view2131492882.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh control has no field on the activity; it is held only here so its listener can
    // be removed on unbind.
    view2131493646 = Utils.findRequiredView(source, R.id.empty_refresh, "method 'onClick'");
    view2131493646.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.msg = null;
    target.history = null;
    target.friendBusiness = null;
    target.mWaterMark = null;
    target.detailList = null;
    target.quitLayout = null;
    target.quitContent = null;
    target.noNet = null;
    target.applyButton = null;
    target.acceptButton = null;

    // Detaching the listeners lets the views stop referencing the activity once the binding is
    // released.
    view2131493575.setOnClickListener(null);
    view2131493575 = null;
    view2131492882.setOnClickListener(null);
    view2131492882 = null;
    view2131493646.setOnClickListener(null);
    view2131493646 = null;
  }
}
