/*
 * Fills a fragment's tab strip, pager and empty-state layout from the view it passes in, and nulls
 * them in unbind. Each lookup is required: a missing id or a view of another type throws at
 * construction rather than leaving a null field.
 */
package com.jallaza.im.ui.readlist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;
import com.briroza.platform.framework.widget.LablePage;

public class ReadListFragment_ViewBinding implements Unbinder {
  private ReadListFragment target;

  @UiThread
  public ReadListFragment_ViewBinding(ReadListFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.read_list_tab, "field 'mTabLayout'", LablePage.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.read_list_pagers, "field 'mViewPager'", ViewPager.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.read_list_empty, "field 'mEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadListFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding instance must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEmptyLayout = null;
  }
}
