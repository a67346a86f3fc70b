/*
 * Wires the activity's two tab titles, indicator and pager to views under the given root, which by
 * default is the window's decor view. Both tab titles forward clicks to the activity's onClick
 * through a debouncing listener. The bound views are kept so unbind can detach those listeners. A
 * missing view id throws at binding time with a message naming the field. unbind works once: it
 * nulls the target's fields and its own references, and a second call throws.
 */
package com.jallaza.todo.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.todo.R;

public class TodoMemberActivity_ViewBinding implements Unbinder {
  private TodoMemberActivity target;

  private View mUnFinishView;
  private View mFinishView;

  @UiThread
  public TodoMemberActivity_ViewBinding(TodoMemberActivity target) {
    // The decor view holds the whole activity layout, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoMemberActivity_ViewBinding(final TodoMemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.todo_member_not_finish, "field 'mUnFinish' and method 'onClick'");
    target.mUnFinish = Utils.castView(view, R.id.todo_member_not_finish, "field 'mUnFinish'", TextView.class);
    mUnFinishView = view;
    // The debouncing listener lets only the first of several taps made in quick succession reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.todo_member_finish, "field 'mFinish' and method 'onClick'");
    target.mFinish = Utils.castView(view, R.id.todo_member_finish, "field 'mFinish'", TextView.class);
    mFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIndicator = Utils.findRequiredView(source, R.id.todo_member_indicator, "field 'mIndicator'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.todo_member_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnFinish = null;
    target.mFinish = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    mUnFinishView.setOnClickListener(null);
    mUnFinishView = null;
    mFinishView.setOnClickListener(null);
    mFinishView = null;
  }
}
