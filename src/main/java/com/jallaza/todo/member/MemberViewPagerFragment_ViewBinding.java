/*
 * Connects the fragment's list and empty-state fields to views found under the given root,
 * throwing an error that names the field if a view id is absent. unbind clears both fields and
 * works once; a second call throws.
 */
package com.jallaza.todo.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class MemberViewPagerFragment_ViewBinding implements Unbinder {
  private MemberViewPagerFragment target;

  @UiThread
  public MemberViewPagerFragment_ViewBinding(MemberViewPagerFragment target, View source) {
    this.target = target;

    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.todo_member_deal_list, "field 'mMemberList'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberList = null;
    target.mNoDataLayout = null;
  }
}
