/*
 * Connects FriendListActivity's view fields to the views in its layout and sends clicks on the
 * clear icon, the count label and the confirm button to the activity's onClick. The constructor
 * looks up every view under the given root and fails if one is missing or of the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind nulls the
 * activity's fields and may run only once for each binding.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  private View view2131493444;

  private View view2131493470;

  private View view2131493466;

  @UiThread
  public FriendListActivity_ViewBinding(FriendListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_content_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = Utils.castView(view, R.id.search_content_clear, "field 'mSearchClear'", ImageView.class);
    view2131493444 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFriendList = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'mFriendList'", RecyclerView.class);
    target.mSelectLayout = Utils.findRequiredView(source, R.id.friend_select_count, "field 'mSelectLayout'");
    view = Utils.findRequiredView(source, R.id.select_num, "field 'mSelectNum' and method 'onClick'");
    target.mSelectNum = Utils.castView(view, R.id.select_num, "field 'mSelectNum'", TextView.class);
    view2131493470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_action, "field 'mSelectAction' and method 'onClick'");
    target.mSelectAction = Utils.castView(view, R.id.select_action, "field 'mSelectAction'", TextView.class);
    view2131493466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchClear = null;
    target.mFriendList = null;
    target.mSelectLayout = null;
    target.mSelectNum = null;
    target.mSelectAction = null;
    target.mNoData = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    view2131493444.setOnClickListener(null);
    view2131493444 = null;
    view2131493470.setOnClickListener(null);
    view2131493470 = null;
    view2131493466.setOnClickListener(null);
    view2131493466 = null;
  }
}
