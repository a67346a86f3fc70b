/*
 * Connects OrgActivity's view fields to views found by id under a root view, and sends clicks on
 * the select count, the done button and the refresh button to OrgActivity.onClick. Every lookup
 * throws if its id is missing. The three clickable views are kept in fields so that unbind can
 * detach their listeners. unbind clears every field and listener, and a second call throws because
 * the target is already gone.
 */
package com.briroza.platform.common.module.address.org;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class OrgActivity_ViewBinding implements Unbinder {
  private OrgActivity target;

  private View view2132017594;

  private View view2132017626;

  private View view2132017538;

  @UiThread
  public OrgActivity_ViewBinding(OrgActivity target) {
    // Uses the window's decor view as the root, so the views are found only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgActivity_ViewBinding(final OrgActivity target, View source) {
    this.target = target;

    View view;
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchContentTv = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'searchContentTv'", TextView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.org_empty, "field 'mEmpty'");
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.address_empty_text, "field 'mEmptyTxt'", TextView.class);
    target.mNavigationList = Utils.findRequiredViewAsType(source, R.id.navigation_list, "field 'mNavigationList'", RecyclerView.class);
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.org_list, "field 'mMemberList'", RecyclerView.class);
    target.mSelectLayout = Utils.findRequiredView(source, R.id.org_count, "field 'mSelectLayout'");
    // select_num is both a field and a click source, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.select_num, "field 'mSelectNum' and method 'onClick'");
    target.mSelectNum = Utils.castView(view, R.id.select_num, "field 'mSelectNum'", TextView.class);
    view2132017594 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_action, "field 'mSelectAction' and method 'onClick'");
    target.mSelectAction = Utils.castView(view, R.id.select_action, "field 'mSelectAction'", TextView.class);
    view2132017626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoNet = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoNet'");
    // empty_refresh has no field; only the view is kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.empty_refresh, "method 'onClick'");
    view2132017538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.searchContentTv = null;
    target.mSearchBar = null;
    target.mEmpty = null;
    target.mEmptyTxt = null;
    target.mNavigationList = null;
    target.mMemberList = null;
    target.mSelectLayout = null;
    target.mSelectNum = null;
    target.mSelectAction = null;
    target.mNoNet = null;

    view2132017594.setOnClickListener(null);
    view2132017594 = null;
    view2132017626.setOnClickListener(null);
    view2132017626 = null;
    view2132017538.setOnClickListener(null);
    view2132017538 = null;
  }
}
