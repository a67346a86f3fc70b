/*
 * Connects a MorePanelView to its view pager and page dot view by looking both up by id in the
 * given source view. unbind reverses this by nulling those fields.
 */
package com.briroza.platform.common.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.view.DotView;

public class MorePanelView_ViewBinding implements Unbinder {
  private MorePanelView target;

  @UiThread
  public MorePanelView_ViewBinding(MorePanelView target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.more_panel_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.more_panel_dot_view, "field 'mDotView'", DotView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePanelView target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mDotView = null;
  }
}
